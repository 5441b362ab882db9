/*
 * One cached frame: its image, the time it was last used (set when created) and the time a fetch
 * may be retried.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CacheEntry {

    public Image image;

    public long lastAccess = System.currentTimeMillis();

    public long retryTime;
}
