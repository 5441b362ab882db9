package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CanvasGraphics {

    private Graphics g;

    public CanvasGraphics(Graphics g) {
        this.g = g;
    }

    public final void translate(int x, int y) {
        g.translate(x, y);
    }

    public final int getTranslateX() {
        return g.getTranslateX();
    }

    public final int getTranslateY() {
        return g.getTranslateY();
    }

    public final void clipRect(int x, int y, int width, int height) {
        g.clipRect(x, y, width, height);
    }

    public final void drawRegion(Image src, int x, int y, int width, int height, int transform, int dstX, int dstY, int anchor) {
        g.drawRegion(src, x, y, width, height, transform, dstX, dstY, anchor);
    }
}
