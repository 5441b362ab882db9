/*
 * Animates a weather overlay: kind 1 is rain with exactly 10 particles, and kind 3 is snow with
 * the requested count. Any other kind creates particles, but paint and update leave them alone.
 * Particle positions are world coordinates in tenths of a pixel. update moves each particle and
 * sends it back to the top once it passes a depth line set by its level. paint subtracts the
 * Viewport offset to get screen positions. The sprites are static and are built on the first
 * construction of each kind, from images loaded in the static initialiser.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect
  extends Effect
{
  private static Sprite rainSprite;
  private static Sprite snowSprite;
  private static Image snowImage;
  private static Image rainImage;
  private byte kind = 0;
  private int count = 0;

  private Vector particles = new Vector();

  static
  {
    loadImages();
  }

  private static void loadImages() {
    snowImage = ImageLoader.load(Strings.get("", 89));
    rainImage = ImageLoader.load(Strings.get("", 90));
  }

  public ParticleEffect(byte kind, int count) {
    this.kind = kind;
    this.count = count;
    switch (kind)
    {
    case 1:
      // Rain ignores the requested count, and the local count is also reset so the loop below
      // creates 10 particles.
      this.count = count = 10;
      if (rainSprite == null)
        rainSprite = new Sprite(rainImage, 16, 10);
      break;
    // Snow falls through into the empty case 2.
    case 3:
      if (snowSprite == null) {
        snowSprite = new Sprite(snowImage, 5, 5);
      }
    case 2:
    }

    for (int i = 0; i < count; i++) {
      // Positions snap to 5-pixel steps from 20 pixels left of the view across width+40, then are
      // scaled by 10. For example, with width 240 there are 56 possible x slots.
      Particle p = new Particle((Viewport.offsetX - 20 + RandomUtil.nextInt((ImageLoader.width + 40) / 5) * 5) * 10, (Viewport.offsetY - 20 + RandomUtil.nextInt(ImageLoader.height / 5) * 5) * 10);
      if (kind == 3) {
        // Snow levels are 0-2 and rain levels 0-3. The level controls depth, speed and, for snow,
        // the sprite frame.
        p.level = RandomUtil.nextInt(3);
      } else {
        p.level = RandomUtil.nextInt(4);
      }p.cycle = (16 + (RandomUtil.nextInt(3) << 2));
      p.drift = RandomUtil.nextInRange(-1, 1);

      p.frame = RandomUtil.nextInt(p.cycle);
      this.particles.addElement(p);
    }
  }

  public final void paint(Graphics g) {
    // Resets any translation left by earlier drawing, so the drawing below works in screen
    // coordinates. The clip reaches 200 pixels above the screen.
    g.translate(-g.getTranslateX(), -g.getTranslateY());

    g.clipRect(0, -200, ImageLoader.width, 200 + ImageLoader.height);

    switch (this.kind) {
    default:
      break;
    case 3:
      for (int i = 0; i < this.count; i++) {
        Particle particle = (Particle)this.particles.elementAt(i);
        // Level-0 snow is moved and respawned but never drawn.
        if (particle.level > 0) {
          if (Layout.instance == null) Layout.instance = new Layout();
          // Parallax shift: level 2 gets none, and level 0 shifts by span*40/120, which is a third
          // of span.
          int xw = Layout.instance.span * (2 - particle.level) * 20 / 120 - Viewport.offsetX;
          snowSprite.draw(particle.level, xw + particle.x / 10, particle.y / 10 - Viewport.offsetY, 2, 0, g);
        }
      }
      break;
    case 1:
      for (int i = 0; i < this.count; i++) {
        Particle particle = (Particle)this.particles.elementAt(i);
        // frame/(cycle/4) always gives one of four animation frames. For example, with cycle 20
        // and frame 13 it gives 13/5=2.
        rainSprite.draw(particle.frame / (particle.cycle / 4), particle.x / 10 - Viewport.offsetX, particle.y / 10 - Viewport.offsetY, 0, Graphics.HCENTER | Graphics.VCENTER, g);
      }
    }
  }

  public final void update()
  {
    switch (this.kind) {
    case 1:
      for (int i = 0; i < this.count; i++) {
        Particle p = (Particle)this.particles.elementAt(i);

        // Rain falls one pixel per update and moves sideways by drift pixels.
        p.y += 10;
        p.x += p.drift * 10;

        if (++p.frame >= p.cycle) p.frame = 0;

        // The depth line is (3-level)*40 pixels above the view's bottom, so level 3 falls to the
        // bottom and level 0 stops 120 pixels short. Leaving the view sideways past the margin
        // also triggers a respawn.
        if ((p.y / 10 > Viewport.offsetY + ImageLoader.height - (3 - p.level) * 40) || (p.x / 10 < Viewport.offsetX - ImageLoader.margin) || (p.x / 10 > Viewport.offsetX + ImageLoader.width + ImageLoader.margin))
          respawnParticle(p);
      }
    // After the rain loop, case 1 falls through to this break.
    default:
      break;
    case 3:
      for (int i = 0; i < this.count; i++) {
        Particle p = (Particle)this.particles.elementAt(i);

        // Deeper levels fall faster: level 0 moves 0.5 pixel per update and level 2 moves 1.5. All
        // snow drifts right by 0.2-0.6 pixel.
        p.y += (p.level + 1) * 5;
        p.x += (p.level + 1 << 1);

        if (p.y / 10 > Viewport.offsetY + ImageLoader.height - (3 - p.level) * 30)
          respawnParticle(p);
        // Snow wraps sideways instead of respawning: it jumps by width+20 pixels when its shifted
        // position goes more than 10 pixels past either edge.
        int xw = Viewport.offsetX * (2 - p.level) * 20 / 120;
        if (p.x / 10 + xw < Viewport.offsetX - 10) p.x += (ImageLoader.width + 20) * 10;
        if (p.x / 10 + xw > Viewport.offsetX + ImageLoader.width + 10) { p.x -= (ImageLoader.width + 20) * 10;
        }
      }
    }
  }

  /**
   * Only position and level are renewed, while drift, cycle and frame carry over. The new y starts
   * spawnOffset pixels above the view rather than 20.
   */
  private final void respawnParticle(Particle p) {
    p.x = ((Viewport.offsetX - 20 + RandomUtil.nextInt((ImageLoader.width + 40) / 5) * 5) * 10);
    p.y = ((Viewport.offsetY - ImageLoader.spawnOffset + RandomUtil.nextInt(ImageLoader.height / 5) * 5) * 10);
    if (this.kind == 3) p.level = RandomUtil.nextInt(3); else
      p.level = RandomUtil.nextInt(4);
  }

}
