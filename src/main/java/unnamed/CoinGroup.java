package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Manages a group of Coins.
 */
public final class CoinGroup {

	private int frames[] = {0, 1, 2, 3, 4};
	private int ticks = 0;
	public Vector coins = new Vector(5, 2);
	private Sprite coin;
	private Cell cell;
	private Game game;
	private LayerManager layerManager;

	/**
	 * Creates coins with image from buffer.
	 *
	 * buffer consists of cells, calculates position of coins.
	 */
	public CoinGroup(Game game, Image image, Vector buffer) {
		this.game = game;
		layerManager = game.getLayers();
		for (int i = 0; i < buffer.size(); i++) {
			cell = (Cell) buffer.elementAt(i);
			// Cell coordinates are shifted by 4, i.e. times 16, matching the 16-pixel coin frames;
			// cell (3,2) sits at (48,32).
			int x = (cell.x << 4); 
			int y = (cell.y << 4);
			coin = new Sprite(image, 16, 16);
			coin.setPosition(x, y);
			coin.setFrameSequence(frames);
			coins.addElement(coin);
		}
	}
	/**
	 * Iterates on coins sequence to make blink effect.
	 */	
	public final void animate() {
		// Coins advance one frame every third call, slowing the blink to a third of the frame
		// rate.
		if (ticks == 2) {
			for (int i = 0; i < coins.size(); i++) {
				coin = (Sprite) coins.elementAt(i);
				coin.nextFrame();
			}
			ticks = 0;
			return;
		}
		ticks++;
	}

	/**
	 * If grep a coin returns true else false.
	 */
	public final boolean collect(Sprite player) {
		int x = player.getX();
		int y = player.getY();
		for (int i = 0; i < coins.size(); i++) {
			coin = (Sprite) coins.elementAt(i);
			int coinX = coin.getX();
			int coinY = coin.getY();
			// A pickup counts when both axes are within 9 pixels of the player sprite's corner.
			if (Math.abs(coinX - x) <= 9 && Math.abs(coinY - y) <= 9) {
				// Returns after the first removal, so index shifting from removeElementAt never
				// skips coins in this loop.
				coins.removeElementAt(i);
				layerManager.remove(coin);
				// Each coin adds 5 to the game score and mirrors it into the ScoreBoard.
				ScoreBoard.setScore(game.score += 5);
				// pickupCount cycles through exitTiles indices, wrapping to 0 after the last one.
				if (game.pickupCount < (game.exitTiles.size() - 1)) {
					game.pickupCount++;
				} else {
					game.pickupCount = 0;
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * Removes elements in coins vector. 
	 */
	public final void clear() {
		for (int i = 0; i < coins.size(); i++) {
			layerManager.remove((Sprite) coins.elementAt(i));
		}
		coins.removeAllElements();
	}
}
