/*
 * Wraps one Sprite so a menu button can be painted, centred and hit-tested, and keeps its selected
 * state in the sprite's frame index rather than in a field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds a two-frame button sprite; the flipped flag marks the selected button and shows its second
 * frame.
 */
public final class SpriteHolder {

    private final Sprite sprite;

    public SpriteHolder(Sprite sprite) {
        this.sprite = sprite;
    }

    public final void paint(Graphics g) {
        sprite.paint(g);
    }

    public final void setFlipped(boolean flipped) {
        sprite.setFrame(flipped ? 1 : 0);
    }

    public final boolean isFlipped() {
        // Any frame other than 1 reads as not flipped.
        return sprite.getFrame() == 1;
    }

    public final boolean containsPoint(int x, int y) {
        // Bounds are half-open: a 120-wide sprite at x 60 contains x 60 to 179 but not 180.
        return x >= sprite.getX() && x < sprite.getX() + sprite.getWidth()
                && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight();
    }

    public final void centerAt(int x, int y) {
        // Integer halving: a 120x24 sprite centred at (120, 35) is placed at (60, 23).
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
    }

    public final int getVisibleHeight() {
        return sprite.getHeight();
    }
}
