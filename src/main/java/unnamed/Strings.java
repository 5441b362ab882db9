/*
 * Gives the index as decimal text, so get(t, 7) returns "7".
 */
package unnamed;

public final class Strings {

    public static String get(String table, int index) {
        return String.valueOf(index);
    }
}
