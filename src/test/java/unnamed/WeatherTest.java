/*
 * Places chosen particles by reflection, then steps an effect once. Rain (type 1) moves a particle
 * down 10 tenths and brings one from below the screen back above the bottom edge. Snow (type 3)
 * moves a particle down 5 and right 2, and wraps particles that pass either side.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class WeatherTest {

    @Test
    public void rainFallsAndRespawnsPastTheBottom() throws Exception {
        Emulator.start();
        ParticleEffect rain = new ParticleEffect((byte) 1, 10);
        Particle falling = place(rain, 0, 500, 0);
        // This particle starts 10 px below the bottom edge, written as (height + 10) * 10 tenths.
        Particle gone = place(rain, 1, 500, (ImageLoader.height + 10) * 10);
        rain.update();
        assertEquals(10, falling.y);
        assertTrue(gone.y / 10 < ImageLoader.height);
        rain.paint(Emulator.blank(ImageLoader.width, ImageLoader.height).getGraphics());
        // A 20-particle rain effect must also update without error.
        new ParticleEffect((byte) 1, 20).update();
    }

    @Test
    public void snowFallsAndWrapsAtTheSides() throws Exception {
        Emulator.start();
        ParticleEffect snow = new ParticleEffect((byte) 3, 10);
        Particle falling = place(snow, 0, 500, 0);
        Particle right = place(snow, 1, (ImageLoader.width + 15) * 10, 0);
        Particle left = place(snow, 2, -150, 0);
        snow.update();
        assertEquals(5, falling.y);
        assertEquals(502, falling.x);
        // Both side cases first move 2 tenths, then shift by (width + 20) * 10. So (width + 15) *
        // 10 + 2 minus that is -48, and -148 plus it is the left value.
        assertEquals(-48, right.x);
        assertEquals((ImageLoader.width + 20) * 10 - 148, left.x);
        falling.level = 2;
        snow.paint(Emulator.blank(ImageLoader.width, ImageLoader.height).getGraphics());
    }

    /** Puts particle i of the effect at (x, y), in tenths of a pixel, on level 0 with no drift. */
    private static Particle place(ParticleEffect effect, int i, int x, int y) throws Exception {
        Field particles = ParticleEffect.class.getDeclaredField("particles");
        particles.setAccessible(true);
        Particle p = (Particle) ((Vector) particles.get(effect)).elementAt(i);
        p.x = x;
        p.y = y;
        p.level = 0;
        p.drift = 0;
        return p;
    }
}
