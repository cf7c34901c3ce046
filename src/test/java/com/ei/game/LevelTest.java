/*
 * Drives level changes with the left soft key. An emptied coin list and a rendered frame show the
 * win overlay, and zero lives show the loss overlay. Each of these then loads a level. One test
 * edits BorderMap's rows in place and puts them back.
 */
package com.ei.game;

import static com.ei.game.Host.get;
import static com.ei.game.Host.key;
import static com.ei.game.Host.number;
import static com.ei.game.Host.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.BorderMap;
import unnamed.Game;

public class LevelTest {

  static boolean shown(GameScreen s, String overlay) throws Exception {
    return ((Boolean) get(get(s.gameModel, overlay), "visible")).booleanValue();
  }

  @Test
  public void theLastCoinShowsTheWinAndTheLeftSoftKeyLoadsTheNextLevel() throws Exception {
    GameScreen s = Host.newGame();
    Vector coins = Host.coins(s);
    // Only the coin on (17, 2), three tiles right of the start, is left.
    Object last = coins.lastElement();
    coins.removeAllElements();
    coins.addElement(last);
    // The key's poll and 53 more carry AppMan onto that coin, which empties the list.
    key(s, GameScreen.RIGHT);
    tick(s, 53);
    assertTrue(coins.isEmpty());
    Image screen = Host.render(s);
    assertTrue(shown(s, "winScreen"));
    assertEquals(1, number(s.gameModel, "winScreen", "level"));
    assertEquals(5, number(s.gameModel, "winScreen", "score"));
    // HUD mode 1 goes with the win overlay, and it returns to 0 once the next level starts.
    assertEquals(1, number(s.gameModel, "hud", "mode"));
    assertEquals(0x404040, Host.pixel(screen, 5, 100));
    s.keyPressed(-6);
    Host.stop(s);
    assertEquals(2, number(s.gameModel, "level"));
    // A win adds a life, so 3 on level 1 becomes 4 on level 2, while the score of 5 carries over.
    assertEquals(4, s.gameModel.lives);
    assertEquals(5, s.gameModel.score);
    assertEquals(24 * 16, Game.getMap().getWidth());
    assertFalse(shown(s, "winScreen"));
    assertEquals(0, number(s.gameModel, "hud", "mode"));
  }

  @Test
  public void noLivesLeftShowsTheLossAndTheLeftSoftKeyStartsANewGame() throws Exception {
    GameScreen s = Host.newGame();
    // Winning level 1 first moves play to level 2, so the reset to level 1 below is visible.
    Host.coins(s).removeAllElements();
    Host.render(s);
    s.keyPressed(-6);
    Host.stop(s);
    assertEquals(2, number(s.gameModel, "level"));
    s.gameModel.score = 20;
    // Zero lives with a score of 20 makes the next rendered frame show the loss.
    s.gameModel.lives = 0;
    Sprite p = Host.player(s);
    Host.render(s);
    assertTrue(shown(s, "loseScreen"));
    assertEquals(2, number(s.gameModel, "hud", "mode"));
    key(s, GameScreen.RIGHT);
    // Level 2 starts on tile (2, 1), at x 32, and the Right key leaves AppMan there while the loss
    // shows.
    assertEquals(32, p.getX());
    s.keyPressed(-6);
    Host.stop(s);
    assertFalse(shown(s, "loseScreen"));
    assertEquals(1, number(s.gameModel, "level"));
    // A new game returns to level 1 with 3 lives, score 0 and the 20-tile map.
    assertEquals(3, s.gameModel.lives);
    assertEquals(0, s.gameModel.score);
    assertEquals(20 * 16, Game.getMap().getWidth());
  }

  @Test
  public void winningLevelAfterLevelLoadsEachLevelsOwnMap() throws Exception {
    GameScreen s = Host.newGame();
    // Map side in tiles for levels 1 to 10 (every map is square), then each level's start tile as
    // column and row.
    int[] sizes = {20, 24, 28, 25, 12, 13, 14, 15, 16, 18};
    int[][] starts = {{3, 2}, {2, 1}, {3, 1}, {1, 1}, {1, 1}, {6, 5}, {1, 7}, {7, 7}, {1, 1}, {8, 16}};
    for (int level = 1; level <= 10; level++) {
      Sprite p = Host.player(s);
      assertEquals(level, number(s.gameModel, "level"));
      assertEquals(sizes[level - 1] * 16, Game.getMap().getWidth());
      assertEquals(sizes[level - 1] * 16, Game.getMap().getHeight());
      assertEquals(starts[level - 1][0] * 16, p.getX());
      assertEquals(starts[level - 1][1] * 16, p.getY());
      // Level n has 2 + n lives after level 1's 3: 4 on level 2, 12 on level 10.
      assertEquals(level == 1 ? 3 : 2 + level, s.gameModel.lives);
      Host.coins(s).removeAllElements();
      Host.render(s);
      s.keyPressed(-6);
      Host.stop(s);
    }
  }

  @Test
  public void aMapWithMoreRowsThanColumnsOrFewExitCellsLoads() throws Exception {
    int[][] map = BorderMap.map;
    // The clone of the outer array keeps the original row arrays for the finally block.
    int[][] saved = (int[][]) map.clone();
    try {
      for (int r = 0; r < map.length; r++) {
        // Cutting every row to 19 columns gives a 19-wide, 20-high map.
        map[r] = Arrays.copyOf(saved[r], 19);
      }
      GameScreen s = Host.newGame();
      assertEquals(19 * 16, Game.getMap().getWidth());
      assertEquals(20 * 16, Game.getMap().getHeight());
      assertEquals(76, Game.getMap().getCell(18, 19));
      assertEquals(3 * 16, Host.player(s).getX());
      assertEquals(2 * 16, Host.player(s).getY());

      // Only the three exit cells on row 2 are left.
      for (int r = 0; r < map.length; r++) {
        map[r] = saved[r].clone();
        for (int c = 0; c < map[r].length; c++) {
          // Exit cells below row 2 become 0, and each row was cloned first so the saved rows stay
          // untouched.
          if ((r > 2) && (map[r][c] == 67)) {
            map[r][c] = 0;
          }
        }
      }
      s = Host.newGame();
      assertEquals(3, s.gameModel.exitTiles.size());
      assertEquals(3 * 16, Host.player(s).getX());
    }
    finally {
      // Restores the original rows so later tests load the normal BorderMap.
      System.arraycopy(saved, 0, map, 0, map.length);
    }
  }
}
