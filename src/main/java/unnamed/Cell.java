package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Grid position or sprite entry with an optional direction; unused fields stay zero or null.
 */
public final class Cell {

    public int x, y, direction;
    public Sprite sprite;
    
    public Cell() {

    }

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Cell(int x, int y, int direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }
    
    public Cell(Sprite s, int direction) {
        sprite = s;
        this.direction = direction;
    }

}
