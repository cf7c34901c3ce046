package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Manages the patrolling enemies placed on the map; touching one costs a life. */
public final class CollectibleSet {
    public Vector items = new Vector(5, 2);
    /**
     * Pixels each enemy moves per frame.
     */
    public int step = 2;
    private int[] frameSequence = new int[] { 0, 1 };
    private Game game;
    private Cell tile;

    /**
     * Creates enemy sprites at the given map positions.
     * The tile coordinates in the given cells are converted to pixels in place.
     *
     * @param sprite    not used
     * @param image     image holding the 16x16 item frames
     * @param positions tile positions for each item
     */
    public CollectibleSet(Game game, Sprite sprite, Image image, Vector positions) {
        this.game = game;

        for (int i = 0; i < positions.size(); i++) {
            this.tile = (Cell) positions.elementAt(i);

            // These shifts change the caller's Cell objects, so passing the same list twice
            // multiplies the coordinates by 256.
            this.tile.x <<= 4;
            this.tile.y <<= 4;

            Sprite item;
            (item = new Sprite(image, 16, 16))
                    .setPosition(this.tile.x, this.tile.y);

            item.setFrameSequence(this.frameSequence);

            this.items.addElement(new Cell(item, this.tile.direction));
        }
    }

    /**
     * Checks if the hero sprite overlaps any enemy and, if so,
     * decreases the game's lives while they are above zero.
     *
     * @return true if a collision was detected
     */
    public final boolean checkCollision(Sprite hero) {
        int heroX = hero.getX();
        int heroY = hero.getY();

        // Only the first overlapping item counts, so one call costs at most one life.
        for (int i = 0; i < this.items.size(); i++) {
            // Sprites are 16x16, so a gap under 16 on both axes means the boxes overlap.
            if (Math.abs(heroX - ((Cell) this.items.elementAt(i)).sprite.getX()) < 16) {
                if (Math.abs(heroY - ((Cell) this.items.elementAt(i)).sprite.getY()) < 16) {
                    // Lives stop at zero, but a hit is still reported at zero.
                    if (this.game.lives > 0) {
                        this.game.lives--;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
