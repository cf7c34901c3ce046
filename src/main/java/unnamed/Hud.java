/*
 * Paints a tiled bar across the top with lives, level and score, and another along the bottom with
 * soft-key labels. The bottom bar shows "Home" at the right, plus "Next" when mode is 1 or "New
 * Game" when mode is 2. The counters are volatile, so values written on another thread are seen by
 * paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class Hud {

    private final Assets assets;
    private int lastWidth = 0;
    private TiledLayer strip;
    public volatile int lives, level, score;
    public volatile int mode = 0;
    /**
     * Half the tile size, 4 with tileSize 8; used as the horizontal inset for the side-aligned
     * labels.
     */
    private final int margin;

    public Hud(Assets assets) {
        this.assets = assets;
        margin = assets.tileSize / 2;
    }

    public final void paint(Graphics g, int width, int height) {


        if (strip == null || width != lastWidth) {
            lastWidth = width;
            Image tile = assets.hudStrip;
            // Rebuilt only on first paint or a width change. Columns round up to cover the width:
            // 240 with 16-pixel tiles gives 15, and 241 gives 16.
            strip = new TiledLayer((width - 1) / tile.getWidth() + 1, 1,
                    tile, tile.getWidth(), tile.getHeight());
            // Tile index 1 is the image's first tile; index 0 would leave the cells empty.
            strip.fillCells(0, 0, strip.getColumns(), 1, 1);
        }

        // Top strip
        strip.setPosition(0, 0);
        strip.paint(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int lineHeight = g.getFont().getHeight();
        // This local value shadows the field and is the gap that centres a line in the strip; with
        // strip height 20 and line height 14 it is 3.
        int margin = (strip.getHeight() - lineHeight) / 2;
        g.setColor(0x00FFFFFF);
        g.drawString("Life: " + lives, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("L: " + level, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Score: " + score, width - this.margin, 0,
                Graphics.TOP | Graphics.RIGHT);

        // Bottom strip
        strip.setPosition(0, height - strip.getHeight());
        strip.paint(g);
        // Text is bottom-anchored here, so it ends that gap above the screen's bottom edge.
        int y = height - margin;
        g.drawString("Home", width - this.margin, y,
                Graphics.BOTTOM | Graphics.RIGHT);
        if (mode == 1) {
            g.drawString("Next", this.margin, y, Graphics.BOTTOM | Graphics.LEFT);
        } else if (mode == 2) {
            g.drawString("New Game", this.margin, y,
                    Graphics.BOTTOM | Graphics.LEFT);
        }

    }

}
