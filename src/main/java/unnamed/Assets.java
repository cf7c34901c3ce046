/*
 * Loads each game image once, in the constructor, from the resource root into public fields that
 * Hud and the overlays read; tileSize is fixed at 8.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Assets {

	private String basePath;
	public final int tileSize;

	public Image smooth;

	public Image apple;
	public Image destroyFaces;
	public Image enemy;
	public Image coin;
	public Image life;
	public Image hudStrip;
	public Image talkOops;
	public Image talkWow;

	public Assets(int width, int height) {
		basePath = "/";
		tileSize = 8;
		smooth = loadImage("smooth.png");
		apple = loadImage("apple.png");
		destroyFaces = loadImage("destroy-apple-faces.png");
		enemy = loadImage("enemy.png");
		coin = loadImage("flip-golden-coin---gem.png");
		loadImage("icon.png");
		life = loadImage("life.png");
		hudStrip = loadImage("hud_strip.png");
		talkWow = loadImage("talk_box_grep.png");
		talkOops= loadImage("talk_box_colide.png");

	}



	/**
	 * An IOException returns null instead of propagating, so a field whose file can't be read
	 * stays null.
	 */
	private Image loadImage(String path) {
		try {
			return Image.createImage(basePath + path);
		} catch (IOException e) {
			// Ignore
		}
		return null;
	}

}
