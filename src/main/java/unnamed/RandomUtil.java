/*
 * One shared random source. nextInRange includes both ends, so nextInRange(2, 4) yields 2, 3 or 4.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {

    private static Random random = new Random();

    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    public static int nextInRange(int lo, int hi) {
        return lo + random.nextInt(hi - lo + 1);
    }
}
