package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Hidden sprite placed on every fifth cell of the level's exit tile list. */
public final class PatrolSprite {
    private Image image = null;
    public Sprite sprite;
    private Game game;
    private int pixelX = 0;
    private int pixelY = 0;
    private int pathIndex = 5;

    public PatrolSprite(Assets assets, Game game) {
        this.game = game;
        this.image = assets.life;
        this.sprite = new Sprite(this.image, this.image.getWidth(), this.image.getHeight());

        this.sprite.setVisible(false);
        advance();
    }

    /** Advances to the next path exit cell. */
    public final void advance() {
        if (this.pathIndex >= this.game.exitTiles.size()) {
            this.pathIndex = 5 % this.game.exitTiles.size();
        }
        Cell target = (Cell) this.game.exitTiles.elementAt(this.pathIndex);

        // Shifting by 4 multiplies by 16, so a cell at row 3, column 7 lands at pixel (112, 48).
        this.pixelY = target.y << 4;
        this.pixelX = target.x << 4;
        // Stepping by 5 visits every fifth exit cell; once past the end, the index wraps to 5
        // instead of 0, counted round the list when it holds five cells or fewer.
        this.pathIndex += 5;

        this.sprite.setPosition(this.pixelX, this.pixelY);
    }
}
