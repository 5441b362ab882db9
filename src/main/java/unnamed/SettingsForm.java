/*
 * Edits five stored settings on a form. loadSettings reads one record from ResourceStore, a UTF
 * name followed by four ints, into the Settings fields, then builds the single form instance, so
 * getInstance returns null until loadSettings has run. The form shows the current values. Its save
 * command parses the fields and writes a record back in the same order, and every command, cancel
 * included, returns the display to the full-screen game canvas.
 */
package unnamed;

import angelchip.main.AngelChip;

import beatdz.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class SettingsForm
  extends Form
  implements CommandListener
{
  private TextField nameField;
  private TextField widthField;
  private TextField heightField;
  private TextField depthField;
  private TextField countField;

  private Command saveCommand;

  private static SettingsForm instance;

  public static void loadSettings()
  {
    try
    {
      ByteArrayInputStream bais = new ByteArrayInputStream(ResourceStore.read(Strings.get("", 51)));
      DataInputStream dis = new DataInputStream(bais);

      // This field order must match the write order in commandAction.
      Settings.name = dis.readUTF();
      Settings.width = dis.readInt();
      Settings.height = dis.readInt();
      Settings.depth = dis.readInt();
      Settings.count = dis.readInt();

      dis.close();
      bais.close();

      System.out.println(new StringBuffer(Strings.get("", 84)).append(Settings.name).append(Strings.get("", 35)).append(Settings.width).append(Strings.get("", 41)).append(Settings.height).append(Strings.get("", 54)).append(Settings.depth).append(Strings.get("", 61)).append(Settings.count).toString());
    }
    catch (Exception e) {
      // If the record is missing or cannot be read, the Settings fields keep their earlier values
      // and the form is still built below.
      e.printStackTrace();
    }
    // Built after reading, because the constructor copies the Settings values into its fields.
    instance = new SettingsForm();
  }

  public static SettingsForm getInstance() {
    return instance;
  }

  private SettingsForm() {
    super(Strings.get("", 78));

    append(this.nameField = new TextField(Strings.get("", 68), Settings.name, 1024, TextField.ANY));
    // Numeric fields take at most three characters.
    append(this.widthField = new TextField(Strings.get("", 19), String.valueOf(Settings.width), 3, TextField.NUMERIC));
    append(this.heightField = new TextField(Strings.get("", 101), String.valueOf(Settings.height), 3, TextField.NUMERIC));
    append(this.depthField = new TextField(Strings.get("", 95), String.valueOf(Settings.depth), 3, TextField.NUMERIC));
    append(this.countField = new TextField(Strings.get("", 85), String.valueOf(Settings.count), 3, TextField.NUMERIC));

    addCommand(this.saveCommand = new Command(Strings.get("", 14), Command.OK, 1));
    addCommand(new Command(Strings.get("", 7), Command.CANCEL, 1));

    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == this.saveCommand) {
      try {
        // If any numeric field fails to parse, for example because it is empty, the settings
        // assigned before it stay changed, nothing is written, and the outer catch only prints the
        // error.
        Settings.name = this.nameField.getString().trim();
        Settings.width = Integer.parseInt(this.widthField.getString());
        Settings.height = Integer.parseInt(this.heightField.getString());
        Settings.depth = Integer.parseInt(this.depthField.getString());
        Settings.count = Integer.parseInt(this.countField.getString());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try
        {
          dos.writeUTF(Settings.name);
          dos.writeInt(Settings.width);
          dos.writeInt(Settings.height);
          dos.writeInt(Settings.depth);
          dos.writeInt(Settings.count);

          dos.flush();
          baos.flush();

          System.out.println(new StringBuffer(Strings.get("", 115)).append(Settings.name).append(Strings.get("", 57)).append(Settings.width).append(Strings.get("", 120)).append(Settings.height).append(Strings.get("", 50)).append(Settings.depth).append(Strings.get("", 72)).append(Settings.count).toString());

          // Written under the same key that loadSettings reads.
          ResourceStore.write(Strings.get("", 51), baos.toByteArray());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Runs for the save command and for the cancel command alike.
    Display.getDisplay(AngelChip.instance).setCurrent(Screens.canvas);
    Screens.canvas.setFullScreenMode(true);
  }
}
