/*
 * Draws text from a bitmap sheet, where each character's glyph is found by that character's
 * position in the font's charset string. The constructor loads the sheet through ImageLoader and
 * reads a glyph table: a short count, then four shorts per glyph giving source x, y, width and
 * height. measureWidth adds up glyph advances, and drawAligned and drawShadowed step through the
 * same advances while copying regions of the sheet. wrapText builds on measureWidth to break text
 * into lines. The shared font instances are all built when the class first initialises.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    private Image image;
    private String charset;

    private String imagePath;


    /**
     * Extra pixels added after every glyph, including the last one, so it is part of every
     * measured width.
     */
    private int letterSpacing;
    private int lineHeight;

    /**
     * One row per charset index holding {srcX, srcY, width, height}, so the row order must follow
     * the charset string's order.
     */
    private int[][] glyphs;

    private static String CHARSET_DEFAULT = Strings.get("", 37);

    public static BitmapFont fontMenu = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 96), Strings.get("", 97), 0);
    public static BitmapFont fontHud = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 88), Strings.get("", 6), 0);
    public static BitmapFont fontTitle = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 67), Strings.get("", 102), 0);
    public static BitmapFont fontScore = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 60), Strings.get("", 53), 0);
    public static BitmapFont fontInfo = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 119), Strings.get("", 4), 0);
    public static BitmapFont fontLabel = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 68), Strings.get("", 30), 0);
    public static BitmapFont fontButton = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 82), Strings.get("", 125), 0);
    public static BitmapFont fontCaption = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 82), Strings.get("", 80), 0);
    public static BitmapFont fontNotice = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 102), Strings.get("", 117), 0);
    public static BitmapFont fontDialog = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 121), Strings.get("", 97), 0);
    public static BitmapFont fontTip = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 1), Strings.get("", 107), 0);
    public static BitmapFont fontStatus = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 50), Strings.get("", 68), 0);
    public static BitmapFont fontError = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 118), Strings.get("", 104), 0);
    public static BitmapFont fontHelp = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 89), Strings.get("", 78), 0);
    /**
     * The only shared font with spacing -1, so each glyph advance is one pixel shorter than the
     * glyph's width.
     */
    public static BitmapFont fontCompact = new BitmapFont(CHARSET_DEFAULT, Strings.get("", 62), Strings.get("", 91), -1);
    public static BitmapFont fontIntro = new BitmapFont(Strings.get("", 93), Strings.get("", 69), Strings.get("", 13), 0);
    public static BitmapFont fontNarrow = new BitmapFont(Strings.get("", 12), Strings.get("", 99), Strings.get("", 83), 0);
    public static BitmapFont fontWide = new BitmapFont(Strings.get("", 48), Strings.get("", 102), Strings.get("", 103), 0);
    public static BitmapFont fontMono = new BitmapFont(Strings.get("", 92), Strings.get("", 117), Strings.get("", 83), 0);
    public static BitmapFont fontPlain = new BitmapFont(Strings.get("", 1), Strings.get("", 55), Strings.get("", 11), 0);


    /**
     * The sheet is loaded before the table is read. Any exception while reading the table is
     * caught and only printed, so the font keeps whatever glyph rows were read before the failure.
     */
    private BitmapFont(String charset, String imagePath, String dataPath, int spacing) {
        try {
            this.charset = charset;
            this.letterSpacing = spacing;
            this.imagePath = imagePath;
            DataInputStream dis = null;
            loadImage();
            try {
                dis = new DataInputStream(getClass().getResourceAsStream(dataPath));
                glyphs = new int[dis.readShort()][];
                for (int i = 0; i < glyphs.length; i++) {
                    glyphs[i] = new int[4];
                    glyphs[i][0] = dis.readShort();
                    glyphs[i][1] = dis.readShort();
                    glyphs[i][2] = dis.readShort();
                    glyphs[i][3] = dis.readShort();
                    // Overwritten on every pass, so the line height ends up as the height of the
                    // last glyph in the table.
                    lineHeight = glyphs[i][3];
                }
                dis.close();
            } catch (Exception e) {
                try {
                    dis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadImage() {
        image = ImageLoader.load(imagePath);
    }

    /**
     * Drops the sheet reference, and loadImage must run again before this font draws.
     */
    public final void releaseImage() {
        image = null;
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    /**
     * Characters missing from the charset are measured as glyph 0. For example, with spacing 0 and
     * glyph widths 5 and 6, "ab" measures 11. With spacing 1 it measures 13, because spacing
     * follows every glyph.
     */
    public final int measureWidth(String text) {
        int i = 0;
        for (int k = 0; k < text.length(); k++) {
            int off = charset.indexOf(text.charAt(k));
            if (off == -1) off = 0;
            i += glyphs[off][2] + letterSpacing;
        }
        return i;
    }

    /**
     * alignment 0 treats x as the left edge, 1 as the right edge, and any other value as the
     * centre. For example, a 40-pixel string centred at x=100 starts drawing at 80.
     */
    public final void drawAligned(Graphics g, String text, int x, int y, int alignment) {
        int len = text.length();

        int i;

        if (alignment == 0)
            i = x;
        else if (alignment == 1)
            i = x - measureWidth(text);
        else
            i = x - (measureWidth(text) >> 1);

        for (int j = 0; j < len; j++) {
            int off = charset.indexOf(text.charAt(j));
            if (off == -1) off = 0;
            if (off >= 0) {
                g.drawRegion(image, glyphs[off][0], glyphs[off][1], glyphs[off][2], glyphs[off][3], 0, i, y, Graphics.TOP | Graphics.LEFT);
            }
            i += glyphs[off][2] + letterSpacing;
        }
    }

    /**
     * Each glyph is drawn twice from shadowFont's sheet, one pixel right and one pixel down, and
     * then from this font's sheet on top. Both passes use this font's glyph rectangles, so the
     * shadow sheet must share this font's layout.
     */
    public final void drawShadowed(Graphics g, String text, int x, int y, int alignment, BitmapFont shadowFont) {
        int len = text.length();

        int i;

        if (alignment == 0)
            i = x;
        else if (alignment == 1)
            i = x - this.measureWidth(text);
        else
            i = x - (this.measureWidth(text) >> 1);

        for (int j = 0; j < len; j++) {
            int off = charset.indexOf(text.charAt(j));
            if (off == -1) off = 0;
            if (off >= 0) {
                g.drawRegion(shadowFont.image, glyphs[off][0], glyphs[off][1], glyphs[off][2], glyphs[off][3], 0, i + 1, y, Graphics.TOP | Graphics.LEFT);
                g.drawRegion(shadowFont.image, glyphs[off][0], glyphs[off][1], glyphs[off][2], glyphs[off][3], 0, i, y + 1, Graphics.TOP | Graphics.LEFT);
                g.drawRegion(image, glyphs[off][0], glyphs[off][1], glyphs[off][2], glyphs[off][3], 0, i, y, Graphics.TOP | Graphics.LEFT);
            }
            i += glyphs[off][2] + letterSpacing;
        }
    }

    /**
     * Adds characters to t until its measured width goes over width, then breaks the line and
     * moves i back so the leftover part is scanned again.
     */
    public final Vector wrapText(String text, int width) {
        int i = 0;
        Vector buf = new Vector();
        String t = "";
        for (; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                buf.addElement(t);
                t = "";
            } else {
                t += text.charAt(i);
                if (measureWidth(t) > width) {
                    // Searches back for the last space. For example, t="ab cd" overflows at i=4, j
                    // finds the space at 2, "ab" is added, and i becomes 4-3+1=2, so the loop
                    // resumes at 'c' and the space is dropped.
                    int j = t.length() - 1;
                    while (j >= 0 && t.charAt(j) != ' ') j--;
                    // With no space, the line is cut before the last character. For example,
                    // "abcde" adds "abcd", i becomes 4, and the decrement below makes the loop
                    // read 'e' again.
                    if (j < 0)
                        j = t.length() - 1;
                    buf.addElement(t.substring(0, j));
                    i = i - (t.length() - j) + 1;
                    if (j > 0 && t.charAt(j) != ' ')
                        i--;
                    t = "";
                }

                // The last piece is added only when the final character has been reached and the
                // piece is not blank. Text ending in '\n' therefore adds no empty line after it.
                if (i == text.length() - 1)
                    if (!t.trim().equals(""))
                        buf.addElement(t);
            }
        }

        return buf;
    }

    /**
     * Returns the same lines as wrapText, copied into an array in the same order.
     */
    public final String[] wrapLines(String text, int width) {
        Vector buf = wrapText(text, width);
        String[] arr = new String[buf.size()];
        for (int i = 0; i < buf.size(); i++) {
            arr[i] = buf.elementAt(i).toString();
        }
        return arr;
    }
}
