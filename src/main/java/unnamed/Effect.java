package unnamed;

public abstract class Effect {

    public abstract void paint(CanvasGraphics g);

    public abstract void update();
}
