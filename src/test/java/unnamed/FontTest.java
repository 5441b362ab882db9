/*
 * Checks every public field of BitmapFont as a font. Each must draw plain and shadowed text in all
 * three alignments and report a line height of 6. Two fonts must give known widths, and the menu
 * font must wrap at a 20 px limit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FontTest {

    @Test
    public void everyFontMeasuresAndDraws() throws Exception {
        Emulator.start();
        Field[] fonts = BitmapFont.class.getFields();
        for (int i = 0; i < fonts.length; i++) {
            BitmapFont font = (BitmapFont) fonts[i].get(null);
            Image image = Emulator.blank(40, 10);
            for (int align = 0; align < 3; align++) {
                font.drawAligned(image.getGraphics(), "37 x", 20, 0, align);
                font.drawShadowed(image.getGraphics(), "37 x", 20, 0, align, BitmapFont.fontHud);
            }
            assertEquals(6, font.getLineHeight());
        }
        // The same three characters measure 13 px in the menu font but 10 px in the compact font.
        assertEquals(13, BitmapFont.fontMenu.measureWidth("37x"));
        assertEquals(10, BitmapFont.fontCompact.measureWidth("37x"));
    }

    @Test
    public void wrapBreaksAtSpacesAndNewlines() throws Exception {
        Emulator.start();
        String text = "33 33 33\n7";
        // At 20 px, "33 33" fits on one line and the third "33" moves to the next, while the
        // newline puts "7" on its own line: three lines in all.
        assertEquals(3, BitmapFont.fontMenu.wrapText(text, 20).size());
        assertArrayEquals(new String[] {"33 33", "33", "7"}, BitmapFont.fontMenu.wrapLines(text, 20));
    }
}
