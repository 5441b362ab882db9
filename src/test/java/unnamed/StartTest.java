/*
 * Checks that start shows the main canvas, and that painting it onto a screen-sized offscreen
 * image finishes without throwing.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheCanvasWhichPaints() throws Exception {
        Emulator.start();
        assertSame(Screens.canvas, Emulator.current(Screens.canvas));
        MainCanvas canvas = (MainCanvas) Screens.canvas;
        Image screen = Emulator.blank(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen.getGraphics());
    }
}
