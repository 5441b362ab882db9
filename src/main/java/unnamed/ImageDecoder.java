/*
 * Turns encoded image bytes into an Image, and gives null instead of throwing when decoding fails.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageDecoder {

    public static Image decode(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
