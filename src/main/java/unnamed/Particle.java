/*
 * Mutable state of one particle; the tests place x and y in tenths of a pixel.
 */
package unnamed;

public final class Particle {

    public int x;
    public int y;
    public int level;
    public int cycle;
    public int drift;
    public int frame;

    public Particle(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
