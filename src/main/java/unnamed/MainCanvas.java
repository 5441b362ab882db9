/*
 * Full-screen canvas with its own loop: every 50 ms it advances the current effect, purges stale
 * sprite-cache entries and asks for a repaint. Painting clears the screen to black, draws
 * sprite-bank frames in a row, centres the saved name and draws the effect on top. Keys 1 and 3
 * replace the effect, and 0 opens the settings form.
 */
package unnamed;

import angelchip.main.AngelChip;

import beatdz.Settings;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas
  extends Canvas
  implements Runnable
{
    private Effect effect;

    public MainCanvas() {
        setFullScreenMode(true);
        // The screen size is copied into shared statics before the first effect is built, so the
        // effect can read it.
        ImageLoader.width = getWidth();
        ImageLoader.height = getHeight();
        effect = new ParticleEffect((byte) 1, 10);
        new Thread(this).start();
    }

    public final void run() {
        while (true) {
            effect.update();
            SpriteBank.purgeExpiredCache();
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // the frame table, then the frames just past it that the frame server holds
        for (int i = 0; i < SpriteBank.frameTable.length + 2; i++) {
            // Frames start at (4, 4) and each sits 20 px right of the one before, so frame 2 lands
            // at x = 44.
            SpriteBank.drawFrame(g, i, 4 + i * 20, 4, 0, Graphics.TOP | Graphics.LEFT);
        }
        BitmapFont.fontMenu.drawAligned(g, Settings.name, getWidth() >> 1, getHeight() >> 1, 2);
        effect.paint(g);
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == KEY_NUM1 || keyCode == KEY_NUM3) {
            // The effect type is the digit pressed: KEY_NUM1 gives 1 (rain in the tests) and
            // KEY_NUM3 gives 3 (snow).
            effect = new ParticleEffect((byte) (keyCode - KEY_NUM0), 10);
        } else if (keyCode == KEY_NUM0) {
            Display.getDisplay(AngelChip.instance).setCurrent(SettingsForm.getInstance());
        }
    }
}
