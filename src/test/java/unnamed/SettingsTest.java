/*
 * Drives the settings form from the canvas. Key 0 opens the form; filling it and using its own
 * save command stores all five values and returns to the canvas. A Back command, or a save with a
 * blank number field, must leave the earlier stored values unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import beatdz.Settings;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void savedSettingsComeBackAndOtherCommandOrBadNumberStoreNothing() throws Exception {
        Emulator.start();
        ((MainCanvas) Screens.canvas).keyPressed(Canvas.KEY_NUM0);
        SettingsForm form = SettingsForm.getInstance();
        // current waits for the display to switch, so the check does not race the emulator's UI
        // thread.
        assertSame(form, Emulator.current(form));
        fill(form, "Ann", "176", "208", "3", "12");
        form.commandAction(saveCommand(form), form);
        assertSame(Screens.canvas, Emulator.current(Screens.canvas));
        assertLoaded("Ann", 176, 208, 3, 12);

        form = SettingsForm.getInstance();
        fill(form, "Bob", "1", "2", "3", "4");
        form.commandAction(new Command("", Command.BACK, 1), form);
        assertLoaded("Ann", 176, 208, 3, 12);

        form = SettingsForm.getInstance();
        // The width field is left blank, so the save must store nothing, yet the canvas must still
        // come back.
        fill(form, "Bob", "", "2", "3", "4");
        form.commandAction(saveCommand(form), form);
        assertSame(Screens.canvas, Emulator.current(Screens.canvas));
        assertLoaded("Ann", 176, 208, 3, 12);
    }

    private static void fill(SettingsForm form, String... values) {
        for (int i = 0; i < values.length; i++) ((TextField) form.get(i)).setString(values[i]);
    }

    private static Command saveCommand(SettingsForm form) throws Exception {
        // The private saveCommand field is read by reflection so that commandAction receives the
        // form's own Command object.
        Field save = SettingsForm.class.getDeclaredField("saveCommand");
        save.setAccessible(true);
        return (Command) save.get(form);
    }

    private static void assertLoaded(String name, int width, int height, int depth, int count) {
        // Zeroes every field first, so the assertions can only pass if loadSettings restored the
        // values from storage.
        Settings.name = "";
        Settings.width = Settings.height = Settings.depth = Settings.count = 0;
        SettingsForm.loadSettings();
        assertEquals(name, Settings.name);
        assertEquals(width, Settings.width);
        assertEquals(height, Settings.height);
        assertEquals(depth, Settings.depth);
        assertEquals(count, Settings.count);
    }
}
