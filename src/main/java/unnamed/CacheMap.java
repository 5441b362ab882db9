package unnamed;

import java.util.Hashtable;

public final class CacheMap extends Hashtable {
}
