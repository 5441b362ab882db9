/*
 * Fetches one frame over HTTP on a new thread and passes the bytes to the sprite bank. The URL is
 * the MIDlet's Frame-Server-URL property with the frame index appended, for example index 5 adds
 * "5". Only a 200 response is stored, and any failure is dropped without notice. There is one
 * shared instance, created on first use.
 */
package unnamed;

import angelchip.main.AngelChip;

import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ResourceRequester {

    private static ResourceRequester instance;

    public static ResourceRequester getInstance() {
        if (instance == null) instance = new ResourceRequester();
        return instance;
    }

    public final void request(final int index) {
        new Thread() {
            public void run() {
                try {
                    HttpConnection c = (HttpConnection) Connector.open(AngelChip.instance.getAppProperty("Frame-Server-URL") + index);
                    try {
                        if (c.getResponseCode() == HttpConnection.HTTP_OK) {
                            // The buffer is sized from the response's declared length, and
                            // readFully blocks until exactly that many bytes have arrived.
                            byte[] data = new byte[(int) c.getLength()];
                            DataInputStream dis = c.openDataInputStream();
                            dis.readFully(data);
                            dis.close();
                            SpriteBank.storeFrame(index, data);
                        }
                    } finally {
                        c.close();
                    }
                } catch (Exception e) {
                    // failed fetch: SpriteBank asks again after 60 s
                }
            }
        }.start();
    }
}
