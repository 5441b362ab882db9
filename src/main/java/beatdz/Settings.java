/*
 * Static values that SettingsForm loads and saves, read from anywhere in the program.
 */
package beatdz;

public final class Settings {

    public static String name = "";

    public static int width;

    public static int height;

    public static int depth;

    public static int count;
}
