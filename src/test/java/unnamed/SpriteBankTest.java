/*
 * Runs the sprite bank's frame cache against the live emulator and file server. A frame from the
 * bundled sheet is ready at once and draws correctly. A frame removed from cache and storage is
 * fetched, becomes ready and is saved to its record store. A second test covers runMode 1, the
 * retry delay and purging.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import angelchip.main.AngelChip;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SpriteBankTest {

    @Test
    public void sheetFramesDrawAndOtherFramesAreFetchedAndStored() throws Exception {
        Emulator.start();
        assertTrue(SpriteBank.isFrameReady(1));
        Image image = Emulator.blank(20, 20);
        SpriteBank.drawFrame(image.getGraphics(), 1, 0, 0, 0, 20);
        // The pixel at (15, 15) must have this green, showing that frame 1's cell was drawn.
        assertEquals(0x3cc83c, Emulator.rgb(image, 15, 15));
        assertEquals(16, SpriteBank.getFrameHeight(1));

        // Removes frame 5 from both the cache and its record store, so it can only arrive over
        // HTTP.
        cache().remove("5");
        try {
            RecordStore.deleteRecordStore("5");
        } catch (Exception e) {
            // not stored yet
        }
        assertFalse(SpriteBank.isFrameReady(5));
        // Waits up to about 5 s for the background fetch to finish.
        for (int i = 0; i < 50 && !SpriteBank.isFrameReady(5); i++) Thread.sleep(100);
        assertTrue(SpriteBank.isFrameReady(5));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/frames/5")), ResourceStore.read("5"));
    }

    @Test
    public void cacheRulesRunModeRetryAndPurge() throws Exception {
        Emulator.start();
        AngelChip.runMode = 1;
        SpriteBank.storeFrame(7, Files.readAllBytes(Paths.get("stubs/frames/5")));
        AngelChip.runMode = 0;
        assertTrue(SpriteBank.isFrameReady(7));
        // Stored while runMode was 1, frame 7 is cached but has no record store.
        assertNull(ResourceStore.read("7"));

        assertFalse(SpriteBank.isFrameReady(8));
        CacheEntry missing = (CacheEntry) cache().get("8");
        long asked = missing.retryTime;
        assertFalse(SpriteBank.isFrameReady(8));
        assertEquals(asked, missing.retryTime);
        // Moving the retry time back past the 60 s delay makes the next check ask again and set a
        // fresh retry time.
        missing.retryTime -= 60001;
        assertFalse(SpriteBank.isFrameReady(8));
        assertTrue(missing.retryTime >= asked);

        ((CacheEntry) cache().get("7")).lastAccess -= 180001;
        SpriteBank.purgeExpiredCache();
        assertFalse(cache().containsKey("7"));
        assertTrue(cache().containsKey("8"));
    }

    private static Hashtable cache() throws Exception {
        Field cache = SpriteBank.class.getDeclaredField("cache");
        cache.setAccessible(true);
        return (Hashtable) cache.get(null);
    }
}
