/*
 * Loads images by name from the jar root and gives null if loading fails. Also holds the screen
 * size that MainCanvas records, plus two fixed pixel offsets.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    public static int width;

    public static int height;

    public static final int margin = 20;

    public static final int spawnOffset = 20;

    public static Image load(String name) {
        try {
            return Image.createImage("/" + name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
