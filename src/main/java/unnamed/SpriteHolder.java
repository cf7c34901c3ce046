package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds a two-frame button sprite; the flipped flag marks the selected button and shows its second
 * frame.
 */
public final class SpriteHolder {

    private final Sprite sprite;
    private boolean flipped = false;

    public SpriteHolder(Sprite sprite) {
        this.sprite = sprite;
    }

    public final void paint(Graphics g) {
        sprite.paint(g);
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
        sprite.setFrame(flipped ? 1 : 0);
    }

    public final boolean isFlipped() {
        return flipped;
    }

    public final boolean containsPoint(int x, int y) {
        return x >= sprite.getX() && x < sprite.getX() + sprite.getWidth()
                && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight();
    }

    public final void centerAt(int x, int y) {
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
    }

    public final int getVisibleHeight() {
        return sprite.getHeight();
    }
}
