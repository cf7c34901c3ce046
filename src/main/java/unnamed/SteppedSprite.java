/*
 * Drives a sprite held in the game's layer manager in four-pixel steps, clamped at the left and
 * top edges and limited by right and bottom bounds the caller passes in. Before a step, each move
 * records the current spot so restorePosition can undo one step. animate cycles frames at a
 * quarter of the call rate, and removeSprite takes the sprite back out of the layers.
 */
package unnamed;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/** Moves a sprite in fixed-size steps and can return it to its position before the last step. */
public final class SteppedSprite {
    private LayerManager layers;
    public int direction;
    private int step = 4;
    private int posX;
    private int posY;
    private int savedX;
    private int savedY;
    private Game game;
    private Sprite sprite;
    private int animTick;

    public SteppedSprite(Game game, Sprite sprite, int startX, int startY) {
        this.sprite = sprite;
        this.game = game;
        this.layers = game.getLayers();
        // Index 0 puts the sprite in front of every other layer the manager holds.
        this.layers.insert(this.sprite, 0);

        placeAt(startX, startY);

        // Saving after placement means restorePosition before any move returns to the start point.
        savePosition();
    }

    public final void animate() {
        // Counts calls through 1, 2 and 3, so the frame changes and the tick resets on every
        // fourth call.
        if (this.animTick == 3) {
            this.sprite.nextFrame();
            this.animTick = 0;
        } else {
            this.animTick++;
        }
    }

    public final void moveLeft() {
        // At x 0 the save is skipped, leaving the saved point as it was; the clamp below keeps x
        // at 0, e.g. x 3 becomes 0 and x 10 becomes 6.
        if (this.posX > 0) {
            savePosition();
        }
        this.posX = this.posX < this.step ? 0 : this.posX - this.step;
        this.sprite.setPosition(this.posX, this.posY);
    }

    public final void moveRight(int maxX) {
        // At or past maxX the method returns, leaving both position and saved point unchanged.
        if (this.posX < maxX) {
            savePosition();
        } else {
            return;
        }
        this.posX = this.posX + this.step > maxX ? maxX - this.step : this.posX + this.step;
        this.sprite.setPosition(this.posX, this.posY);
    }

    public final void moveUp() {
        if (this.posY > 0) {
            savePosition();
        }
        this.posY = this.posY < this.step ? 0 : this.posY - this.step;
        this.sprite.setPosition(this.posX, this.posY);
    }

    public final void moveDown(int maxY) {
        // Steps down only while a full step stays under maxY; otherwise nothing changes.
        if (this.posY + this.step < maxY) {
            savePosition();
        } else {
            return;
        }
        this.posY = this.posY + this.step > maxY ? maxY - this.step : this.posY + this.step;
        this.sprite.setPosition(this.posX, this.posY);
    }

    /**
     * Holds one previous position only; each saving move overwrites it.
     */
    private void savePosition() {
        this.savedX = this.posX;
        this.savedY = this.posY;
    }

    public final void restorePosition() {
        this.posX = this.savedX;
        this.posY = this.savedY;
        this.sprite.setPosition(this.posX, this.posY);
    }

    public final void placeAt(int x, int y) {
        this.sprite.setVisible(true);
        // Placing the sprite resets the game's pickup count.
        this.game.pickupCount = 0;
        this.posX = x;
        this.posY = y;
        this.sprite.setPosition(this.posX, this.posY);
    }

    public final void removeSprite() {
        this.layers.remove(this.sprite);
    }
}
