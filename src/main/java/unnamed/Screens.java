/*
 * Global holder for the main canvas, which the MIDlet sets on its first start.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class Screens {

    public static Canvas canvas;
}
