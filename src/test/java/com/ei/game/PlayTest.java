/*
 * Plays level 1 by running input polls by hand. Key taps and swipes move AppMan 4 px per poll.
 * Coins and the bonus life change score and lives, and an enemy hit costs a life. The model's
 * private sprites, vectors and overlays are read by reflection.
 */
package com.ei.game;

import static com.ei.game.Host.get;
import static com.ei.game.Host.key;
import static com.ei.game.Host.number;
import static com.ei.game.Host.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Play on level 1 (BorderMap): AppMan starts on tile (3, 2); the nearest coin lies on (17, 2). */
public class PlayTest {

  @Test
  public void newGameStartsLevelOneWithThreeLivesAndNoScore() throws Exception {
    GameScreen s = Host.fresh();
    // A stale score of 40 shows that New Game, button 1, resets it.
    s.gameModel.score = 40;
    Host.choose(s, 1);
    assertFalse(s.menuPanel.visible);
    assertEquals(1, number(s.gameModel, "level"));
    assertEquals(3, s.gameModel.lives);
    assertEquals(0, s.gameModel.score);
    // Start tile (3, 2) at 16 px per tile gives (48, 32).
    assertEquals(48, Host.player(s).getX());
    assertEquals(32, Host.player(s).getY());
  }

  @Test
  public void keysTurnAndMoveAppManWallsStopHimAndTheViewScrolls() throws Exception {
    GameScreen s = Host.newGame();
    Sprite p = Host.player(s);
    key(s, GameScreen.UP);
    // Up against the top wall leaves y at 32.
    assertEquals(32, p.getY());
    key(s, GameScreen.RIGHT);
    // The key's own poll moves AppMan 4 px, from 48 to 52.
    assertEquals(52, p.getX());
    tick(s, 1);
    assertEquals(56, p.getX());
    tick(s, 60);
    // Sixty polls from 56 would reach 296, but AppMan stops at 272, tile 17.
    assertEquals(272, p.getX());
    assertEquals(80, number(s.gameModel, "scrollX"));
    key(s, GameScreen.LEFT);
    // Left reverses him at once: 272 - 4 = 268.
    assertEquals(268, p.getX());
  }

  @Test
  public void aCoinIsRemovedAddsFiveAndShowsWow() throws Exception {
    GameScreen s = Host.newGame();
    Vector coins = Host.coins(s);
    key(s, GameScreen.RIGHT);
    // 52 polls leave 8 coins, and the 53rd picks up the coin on (17, 2).
    tick(s, 52);
    assertEquals(8, coins.size());
    tick(s, 1);
    assertEquals(7, coins.size());
    assertEquals(5, s.gameModel.score);
    Object messages = get(s.gameModel, "messages");
    assertEquals(Boolean.TRUE, get(messages, "visible"));
    assertEquals("wow", get(messages, "message"));
    // The first pickup counts 1, not a multiple of 5: no bonus life shows.
    assertFalse(((Sprite) get(get(s.gameModel, "star"), "sprite")).isVisible());
    Host.render(s);
    // The HUD takes the new score only when a frame is rendered.
    assertEquals(5, number(s.gameModel, "hud", "score"));
  }

  @Test
  public void enemiesTurnBackAtWallsAndAHitCostsALifeAndSendsAppManToTheStart() throws Exception {
    final GameScreen s = Host.newGame();
    Vector enemies = (Vector) get(get(s.gameModel, "enemies"), "items");
    Object enemy = enemies.elementAt(0);
    Sprite enemySprite = (Sprite) get(enemy, "sprite");
    // It starts up under the top wall, turns down, and turns up again at the bottom wall.
    tick(s, 2);
    // Directions are GameCanvas key-state bits: 64 is DOWN_PRESSED and 2 is UP_PRESSED.
    assertEquals(64, number(enemy, "direction"));
    // Polls until the enemy stops moving down, at most 200 times.
    for (int i = 0; (i < 200) && (number(enemy, "direction") == 64); i++) {
      tick(s, 1);
    }
    assertEquals(2, number(enemy, "direction"));
    assertTrue(enemySprite.getY() > 256);
    key(s, GameScreen.RIGHT);
    tick(s, 23);
    key(s, GameScreen.DOWN);
    // Polls run on their own thread so this thread can sample the model meanwhile. The explosion
    // layer and the oops message show only during part of the hit.
    Thread play = new Thread() {
      public void run() {
        // Stops once a life is lost, or after 200 polls.
        for (int i = 0; (i < 200) && (s.gameModel.lives == 3); i++) {
          tick(s, 1);
        }
      }
    };
    play.start();
    boolean shown = false;
    while (play.isAlive()) {
      Object messages = get(s.gameModel, "messages");
      shown |= (s.gameModel.getLayers().getLayerAt(0) == get(s.gameModel, "explosion"))
          && "oops".equals(get(messages, "message")) && Boolean.TRUE.equals(get(messages, "visible"));
      Thread.sleep(10);
    }
    assertTrue(shown);
    assertEquals(2, s.gameModel.lives);
    Sprite p = Host.player(s);
    // The player sprite is layer 0 again, back on start column 3 (x / 16) and at y 32.
    assertSame(p, s.gameModel.getLayers().getLayerAt(0));
    assertEquals(3, p.getX() / 16);
    assertEquals(32, p.getY());
  }

  @Test
  public void aPickupOnEveryFifthCountShowsALifeOnAnExitCellThatAddsALife() throws Exception {
    GameScreen s = Host.newGame();
    Sprite life = (Sprite) get(get(s.gameModel, "star"), "sprite");
    key(s, GameScreen.RIGHT);
    tick(s, 52);
    // With the count at 4, the next pickup is the fifth and shows the life.
    s.gameModel.pickupCount = 4;
    tick(s, 1);
    assertTrue(life.isVisible());
    // The life appears on tile (17, 8).
    assertEquals(17 * 16, life.getX());
    assertEquals(8 * 16, life.getY());
    tick(s, 2);
    key(s, GameScreen.DOWN);
    tick(s, 20);
    assertEquals(3, s.gameModel.lives);
    tick(s, 1);
    // The poll after the 20 Down moves reaches the life: lives go from 3 to 4 and it hides.
    assertEquals(4, s.gameModel.lives);
    assertFalse(life.isVisible());
  }

  @Test
  public void swipesMoveTapsFireAndTheBottomCornersActAsSoftKeys() throws Exception {
    GameScreen s = Host.newGame();
    Sprite p = Host.player(s);
    s.pointerPressed(100, 100);
    // A 60 px swipe to the right acts like the Right key, so one poll moves AppMan from 48 to 52.
    s.pointerReleased(160, 110);
    tick(s, 1);
    assertEquals(52, p.getX());
    // A move shorter than a tenth of the shorter side is a tap: fire, read once.
    s.pointerPressed(100, 100);
    // Each axis moves 20 px, under 24, a tenth of the 240 px shorter side.
    s.pointerReleased(120, 80);
    assertEquals(GameCanvas.FIRE_PRESSED, s.getKeyStates());
    assertEquals(0, s.getKeyStates());
    s.gameModel.lives = 0;
    Host.render(s);
    // With lives at 0 the loss shows. The bottom-left corner acts as the left soft key and starts
    // a new game with 3 lives.
    s.pointerPressed(10, 310);
    s.pointerReleased(10, 310);
    Host.stop(s);
    assertEquals(3, s.gameModel.lives);
    // The bottom-right corner acts as the right soft key.
    s.pointerPressed(230, 310);
    s.pointerReleased(230, 310);
    assertTrue(s.menuPanel.visible);
  }
}
