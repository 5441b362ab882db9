package beatdz;

public final class nso_al {

    public static String name = "";

    public static int width;

    public static int height;

    public static int depth;

    public static int count;
}
