/*
 * Entry point of the MIDlet. Every start reloads the frame images, but only the first start loads
 * settings, initialises the sprite bank, builds the main canvas and shows it. Pausing releases the
 * images.
 */
package angelchip.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;
import unnamed.Screens;
import unnamed.SettingsForm;
import unnamed.SpriteBank;

public final class AngelChip extends MIDlet {

    public static AngelChip instance;

    public static int runMode;

    protected void startApp() {
        SpriteBank.loadFrameImages();
        // instance also marks whether a start has happened, so a resume after pauseApp does not
        // create a second canvas or loop thread.
        if (instance == null) {
            instance = this;
            SettingsForm.loadSettings();
            SpriteBank.init();
            Screens.canvas = new MainCanvas();
            Display.getDisplay(this).setCurrent(Screens.canvas);
        }
    }

    protected void pauseApp() {
        SpriteBank.releaseImages();
    }

    protected void destroyApp(boolean unconditional) {
    }
}
