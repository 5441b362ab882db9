/*
 * A single shared instance that holds one span value.
 */
package unnamed;

public final class Layout {

    public static Layout instance;

    public int span;
}
