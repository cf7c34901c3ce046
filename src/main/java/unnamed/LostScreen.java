package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Overlay that shows the lost message with the final level and score, centred on screen.
 */
public final class LostScreen extends Overlay {

	private volatile int counter = 0;


	public LostScreen(Assets assets) {
		super(assets);
	}

	public final void paint(Graphics g, int width, int height) {
		if (!visible) {
			return;
		}
		super.paint(g, width, height);
		// Paints nothing while hidden; the tiled background comes from the base class first.
		g.setFont((Font.getFont(32, 0, 0x10)));
		int lineHeight = g.getFont().getHeight();
		g.setColor(0x00FFFFFF);
		// Anchor 65 is HCENTER with BOTTOM, so the three lines stack upward from their baselines.
		g.drawString("You Lost!!", width / 2, (height / 2) - lineHeight, 65);
		g.setFont((Font.getFont(32, 0, 0)));
		g.drawString("Level: " + level, width / 2, height / 2, 65);
		g.drawString("Score: " + score, width / 2, (height / 2) + lineHeight, 65);

	}

}
