/*
 * Base for full-screen overlays. show records score and level and sets visible, hide clears it,
 * and paint tiles the HUD strip image over the whole area. The TiledLayer is cached and rebuilt
 * only when the size changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class Overlay {

    protected volatile boolean visible = false;
    protected volatile int level = 0;
    protected volatile int score = 0;
    private Assets assets;
    private int cachedWidth = 0, cachedHeight = 0;
    private TiledLayer layer;

    protected Overlay(Assets assets) {
        this.assets = assets;
    }

    public final void show(int score, int level) {
        this.level = level;
        this.score = score;
        visible = true;
    }

    public final void hide() {
        visible = false;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * This method paints whatever visible holds; LostScreen checks the flag before calling it.
     */
    public void paint(Graphics g, int width, int height) {

        if (layer == null || cachedWidth != width || cachedHeight != height) {
            cachedWidth = width;
            cachedHeight = height;
            Image strip = assets.hudStrip;
            // Counts round up to cover the area: 240x320 with 16x16 tiles gives 15 columns and 20
            // rows.
            int columns = 1 + ((width - 1) / strip.getWidth());
            int rows = 1 + ((height - 1) / strip.getHeight());

            layer = new TiledLayer(columns, rows, strip, strip.getWidth(), strip.getHeight());
            layer.fillCells(0, 0, columns, rows, 1);
            layer.setPosition(0, 0);
        }
        layer.paint(g);
    }

}
