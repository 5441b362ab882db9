/*
 * Test harness shared by every test class. start launches a Python HTTP file server over
 * stubs/frames and runs the MIDlet headless; later calls return at once. current, blank and rgb
 * let tests wait for a screen, paint offscreen and read pixels back.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import angelchip.main.AngelChip;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Starts, once per test JVM, the frame server stand-in on a free port and the MIDlet in MicroEmulator. */
final class Emulator {

    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        // Binding to port 0 lets the OS pick a free port, which is then released so the server can
        // bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1")
                .directory(new File("stubs/frames")).redirectErrorStream(true).redirectOutput(new File("target/frame-server.log")).start();
        // Kills the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls until the server accepts a connection, rethrowing the error after 102 failed tries
        // spaced 100 ms apart (about 10 s).
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
        File jad = new File("target/test.jad");
        try (FileWriter w = new FileWriter(jad)) {
            // Rewrites every localhost:8000 in the JAD to the chosen port, so the MIDlet's
            // properties address this server.
            w.write(new String(Files.readAllBytes(Paths.get("midlet.jad"))).replace("localhost:8000", "localhost:" + port));
        }
        // Records are kept in memory, and the system class loader lets tests see the same static
        // state as the MIDlet.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "angelchip.main.AngelChip", "--propertiesjad", jad.getPath()});
    }

    /** The screen shown once the display has caught up with a setCurrent (up to 5 s). */
    static Displayable current(Displayable expected) throws InterruptedException {
        Display display = Display.getDisplay(AngelChip.instance);
        for (int i = 0; i < 50 && display.getCurrent() != expected; i++) Thread.sleep(100);
        return display.getCurrent();
    }

    /** An offscreen black canvas-sized image to paint on. */
    static Image blank(int width, int height) {
        Image image = Image.createImage(width, height);
        image.getGraphics().fillRect(0, 0, width, height);
        return image;
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Masks off alpha, so an opaque green pixel compares equal to 0x3cc83c.
        return pixel[0] & 0xffffff;
    }
}
