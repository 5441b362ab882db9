package unnamed;

import angelchip.main.AngelChip;

import beatdz.nso_al;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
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

      nso_al.name = dis.readUTF();
      nso_al.width = dis.readInt();
      nso_al.height = dis.readInt();
      nso_al.depth = dis.readInt();
      nso_al.count = dis.readInt();

      dis.close();
      bais.close();

      System.out.println(new StringBuffer(Strings.get("", 84)).append(nso_al.name).append(Strings.get("", 35)).append(nso_al.width).append(Strings.get("", 41)).append(nso_al.height).append(Strings.get("", 54)).append(nso_al.depth).append(Strings.get("", 61)).append(nso_al.count).toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    instance = new SettingsForm();
  }

  public static SettingsForm getInstance() {
    return instance;
  }

  private SettingsForm() {
    super(Strings.get("", 78));

    append(this.nameField = new TextField(Strings.get("", 68), nso_al.name, 1024, 0));
    append(this.widthField = new TextField(Strings.get("", 19), new StringBuffer().append(nso_al.width).toString(), 3, 2));
    append(this.heightField = new TextField(Strings.get("", 101), new StringBuffer().append(nso_al.height).toString(), 3, 2));
    append(this.depthField = new TextField(Strings.get("", 95), new StringBuffer().append(nso_al.depth).toString(), 3, 2));
    append(this.countField = new TextField(Strings.get("", 85), new StringBuffer().append(nso_al.count).toString(), 3, 2));

    addCommand(this.saveCommand = new Command(Strings.get("", 14), 4, 1));
    addCommand(new Command(Strings.get("", 7), 3, 1));

    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == this.saveCommand) {
      try {
        nso_al.name = this.nameField.getString().trim();
        nso_al.width = Integer.parseInt(this.widthField.getString());
        nso_al.height = Integer.parseInt(this.heightField.getString());
        nso_al.depth = Integer.parseInt(this.depthField.getString());
        nso_al.count = Integer.parseInt(this.countField.getString());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try
        {
          dos.writeUTF(nso_al.name);
          dos.writeInt(nso_al.width);
          dos.writeInt(nso_al.height);
          dos.writeInt(nso_al.depth);
          dos.writeInt(nso_al.count);

          dos.flush();
          baos.flush();

          System.out.println(new StringBuffer(Strings.get("", 115)).append(nso_al.name).append(Strings.get("", 57)).append(nso_al.width).append(Strings.get("", 120)).append(nso_al.height).append(Strings.get("", 50)).append(nso_al.depth).append(Strings.get("", 72)).append(nso_al.count).toString());

          ResourceStore.write(Strings.get("", 51), baos.toByteArray());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    Display.getDisplay(AngelChip.instance).setCurrent(Screens.canvas);
    ((Canvas)Screens.canvas).setFullScreenMode(true);
  }
}
