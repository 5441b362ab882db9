package unnamed;

import javax.microedition.lcdui.Displayable;

public final class Screens {

    public static Displayable canvas;
}
