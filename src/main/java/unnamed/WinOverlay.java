/*
 * Draws the win message in white over the base overlay as three centred lines: a large title one
 * line above the middle, then the inherited level and score.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Overlay that shows the win message with the finished level and score, centred on screen.
 */
public final class WinOverlay extends Overlay {

	public WinOverlay(Assets assets) {
		super(assets);
	}

	public final void paint(Graphics g, int width, int height) {
		// A hidden overlay draws nothing, not even the base background.
		if (!visible) {
			return;
		}
		super.paint(g, width, height);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		// The large font's height spaces all three lines, including the two medium ones.
		int lineHeight = g.getFont().getHeight();
		g.setColor(0x00FFFFFF);
		g.drawString("You Won!!", width / 2, (height / 2) - lineHeight, Graphics.HCENTER | Graphics.BASELINE);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		g.drawString("Level: " + level, width / 2, height / 2, Graphics.HCENTER | Graphics.BASELINE);
		g.drawString("Score: " + score, width / 2, (height / 2) + lineHeight, Graphics.HCENTER | Graphics.BASELINE);
	}

}
