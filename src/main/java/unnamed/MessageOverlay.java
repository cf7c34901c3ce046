/*
 * Speech-box overlay. show(String) makes it visible with a message, and paint draws the matching
 * image at the bottom-left corner without calling the base backdrop.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageOverlay extends Overlay {

	private volatile int counter = 0;
	private String message;
	private Image wowImage, oopsImage;

	public MessageOverlay(Assets assets) {

		super(assets);
		wowImage = assets.talkWow;
		oopsImage = assets.talkOops;

	}

	public final void show(String message) {

		this.message = message;
		visible = true;

	}

	public final void paint(Graphics g, int width, int height) {

		if (!visible) {
			return;
		}

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));

		// Messages are compared by reference, so only the same interned "wow" or "oops" literal
		// matches; any other message draws no image.
		if (message == "wow") {
			// The image is anchored by its top right corner at its own width, so it meets the left edge.
			g.drawImage(wowImage, wowImage.getWidth(), height - wowImage.getHeight(), Graphics.TOP | Graphics.RIGHT);

		} else if (message == "oops") {
			g.drawImage(oopsImage, oopsImage.getWidth(), height - oopsImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
		}

		g.setColor(0, 0, 0);
	}

}
