/*
 * Base for animated overlays; the canvas loop calls update each tick, before repainting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Effect {

    public abstract void paint(Graphics g);

    public abstract void update();
}
