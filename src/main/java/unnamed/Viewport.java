/*
 * A shared screen offset, held as two static coordinates.
 */
package unnamed;

public final class Viewport {

    public static int offsetX;

    public static int offsetY;
}
