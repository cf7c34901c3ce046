/*
 * Defeat overlay. When visible it paints the inherited tiled backdrop, then centred "You Lost!!",
 * level and score lines using the values stored by show.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LostScreen extends Overlay {

	private volatile int counter = 0;


	public LostScreen(Assets assets) {
		super(assets);
	}

	public final void paint(Graphics g, int width, int height) {
		if (!visible) {
			return;
		}
		// The backdrop is painted first so the text is drawn over it.
		super.paint(g, width, height);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		// The large font's height also spaces the medium-font lines below it.
		int lineHeight = g.getFont().getHeight();
		g.setColor(0x00FFFFFF);
		// The three lines are centred on their baselines, one line height apart.
		g.drawString("You Lost!!", width / 2, (height / 2) - lineHeight, Graphics.HCENTER | Graphics.BASELINE);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		g.drawString("Level: " + level, width / 2, height / 2, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString("Score: " + score, width / 2, (height / 2) + lineHeight, Graphics.HCENTER | Graphics.BASELINE);

	}

}
