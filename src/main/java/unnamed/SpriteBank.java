/*
 * Draws sprite frames from one of two sources. A frame comes from one of five bundled sheet
 * images, using its frameTable row (sheet, x, y, width, height), or from a per-frame image cached
 * in a Hashtable keyed by the decimal index string. Cached images are filled from ResourceStore,
 * from ResourceRequester, or through storeFrame. init must load the table and loadFrameImages must
 * load the sheets before isFrameReady or drawFrame is called. purgeExpiredCache removes cache
 * entries whose last draw was more than three minutes ago.
 */
package unnamed;

import angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteBank {

    private static Hashtable cache = new Hashtable();

    /**
     * Row layout is {sheet index, x, y, width, height}, indexed by frame number.
     */
    public static int[][] frameTable;

    private static Image[] frameImages;

    public short srcX;

    public short srcY;

    public short srcWidth;

    public short srcHeight;

    public SpriteBank(int srcX, int srcY, int srcWidth, int srcHeight) {
        this.srcX = ((short) srcX);
        this.srcY = ((short) srcY);
        this.srcWidth = ((short) srcWidth);
        this.srcHeight = ((short) srcHeight);
    }

    /**
     * 180000 ms is three minutes, measured from lastAccess, which drawFrame sets. Any exception
     * during the scan ends it without being reported.
     */
    public static void purgeExpiredCache() {
        try {
            Enumeration e;
            for (e = cache.keys(); e.hasMoreElements(); ) {
                String key;
                CacheEntry entry = (CacheEntry) cache.get(key = (String) e.nextElement());
                if (System.currentTimeMillis() - entry.lastAccess > 180000L) cache.remove(key);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Table-backed frames cannot be drawn again until loadFrameImages has run.
     */
    public static void releaseImages() {
        frameImages = null;
        System.gc();
    }

    public static void loadFrameImages() {
        // The old sheets are dropped and a collection is requested before the new sheets load, so
        // both sets are not held in memory at once.
        frameImages = null;
        System.gc();
        frameImages = new Image[5];
        frameImages[0] = ImageLoader.load(Strings.get("", 40));
        frameImages[1] = ImageLoader.load(Strings.get("", 84));
        frameImages[2] = ImageLoader.load(Strings.get("", 97));
        frameImages[3] = ImageLoader.load(Strings.get("", 54));
        frameImages[4] = ImageLoader.load(Strings.get("", 70));
        Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    /**
     * The constructor only fills the static frameTable, so init creates an instance just to run
     * it.
     */
    public SpriteBank() {
        loadFrameTable();
    }

    public static void init() {
        new SpriteBank();
    }

    private static void loadFrameTable() {
        try {
            DataInputStream dis;
            short frameCount;
            dis = new DataInputStream(new ByteArrayInputStream(ResourceStore.read(Strings.get("", 65))));
            // The table is a short count, then per row an unsigned-byte sheet index and four
            // shorts. Any read failure leaves frameTable unset or only partly filled.
            frameCount = dis.readShort();
            frameTable = new int[frameCount][5];
            for (int i = 0; i < frameCount; i++) {
                frameTable[i][0] = dis.readUnsignedByte();
                frameTable[i][1] = dis.readShort();
                frameTable[i][2] = dis.readShort();
                frameTable[i][3] = dis.readShort();
                frameTable[i][4] = dis.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any cached image with the newly decoded one. The raw bytes are also stored under
     * the same key unless the run mode is 1.
     */
    public static void storeFrame(int idx, byte[] imageData) {
        CacheEntry entry;
        if ((entry = (CacheEntry) cache.get(String.valueOf(idx))) == null) {
            entry = new CacheEntry();
            cache.put(String.valueOf(idx), entry);
        }
        entry.image = ImageDecoder.decode(imageData);
        if (AngelChip.runMode != 1) {
            ResourceStore.write(String.valueOf(idx), imageData);
        }
    }

    public static boolean isFrameReady(int index) {
        // A frame is drawn from a sheet only if it has a table row and its x and width are each
        // below the sheet's width and its y and height each below the sheet's height. For example,
        // x=130 on a 128-pixel-wide sheet sends it to the cache.
        if (index >= frameTable.length || frameTable[index][1] >= frameImages[frameTable[index][0]].getWidth() || frameTable[index][3] >= frameImages[frameTable[index][0]].getWidth() || frameTable[index][2] >= frameImages[frameTable[index][0]].getHeight() || frameTable[index][4] >= frameImages[frameTable[index][0]].getHeight()) {
            CacheEntry entry;
            // The first lookup creates the entry, decodes any stored bytes, and requests the frame
            // if that gives no image. It reports false even when the decode succeeded, and the
            // next call then reports true.
            if ((entry = (CacheEntry) cache.get(String.valueOf(index))) == null) {
                entry = new CacheEntry();
                cache.put(String.valueOf(index), entry);
                entry.image = ImageDecoder.decode(ResourceStore.read(String.valueOf(index)));
                if (entry.image == null) {
                    entry.retryTime = System.currentTimeMillis();
                    ResourceRequester.getInstance().request(index);
                }
                return false;
            } else if (entry.image != null)
                return true;
            else if (entry.image == null && System.currentTimeMillis() - entry.retryTime > 60000L) {
                // A failed frame is requested again at most once every 60 seconds.
                entry.retryTime = System.currentTimeMillis();
                ResourceRequester.getInstance().request(index);
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the table height even for frames that are drawn from the cache.
     */
    public static int getFrameHeight(int index) {
        return frameTable[index][4];
    }

    /**
     * Uses the same bundled-or-cache test and the same request timing as isFrameReady, but draws
     * the whole cached image with the given transform and anchor.
     */
    public static void drawFrame(Graphics g, int index, int dstX, int dstY, int flip, int anchor) {
        if (index >= frameTable.length || frameTable[index][1] >= frameImages[frameTable[index][0]].getWidth() || frameTable[index][3] >= frameImages[frameTable[index][0]].getWidth() || frameTable[index][2] >= frameImages[frameTable[index][0]].getHeight() || frameTable[index][4] >= frameImages[frameTable[index][0]].getHeight()) {
            // Frame is not in the bundled sheets: use the cached image, requesting it when missing
            CacheEntry entry;
            if ((entry = (CacheEntry) cache.get(String.valueOf(index))) == null) {
                entry = new CacheEntry();
                cache.put(String.valueOf(index), entry);
                entry.image = ImageDecoder.decode(ResourceStore.read(String.valueOf(index)));
                if (entry.image == null) {
                    entry.retryTime = System.currentTimeMillis();
                    ResourceRequester.getInstance().request(index);
                }
            } else if (entry.image == null && System.currentTimeMillis() - entry.retryTime > 60000L) {
                entry.retryTime = System.currentTimeMillis();
                ResourceRequester.getInstance().request(index);
            }
            if (entry != null) {
                if (entry.image != null)
                    g.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), flip, dstX, dstY, anchor);
                // Stamped on every draw attempt, even when no image is drawn, so purgeExpiredCache
                // keeps the entries that are still being asked for.
                entry.lastAccess = System.currentTimeMillis();
            }
        } else {
            g.drawRegion(frameImages[frameTable[index][0]], frameTable[index][1], frameTable[index][2], frameTable[index][3], frameTable[index][4], flip, dstX, dstY, anchor);
        }
    }


}
