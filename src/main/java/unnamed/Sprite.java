/*
 * Draws one frame from a sheet laid out as a grid of equal cells, numbered left to right, then top
 * to bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {

    private Image image;
    private int frameWidth;
    private int frameHeight;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        int columns = image.getWidth() / frameWidth;
        // For example, with a 64 px wide sheet and 16 px frames, columns is 4, so frame 5 is cut
        // from (16, 16).
        g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
    }
}
