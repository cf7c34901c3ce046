package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Grid position or sprite entry with an optional layer index; unused fields stay zero or null.
 */
public final class Cell {

    public int x, y, layer;
    public Sprite sprite;
    
    public Cell() {

    }

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Cell(int x, int y, int layer) {
        this.x = x;
        this.y = y;
        this.layer = layer;
    }
    
    public Cell(Sprite s, int layer) {
        sprite = s;
        this.layer = layer;
    }

}
