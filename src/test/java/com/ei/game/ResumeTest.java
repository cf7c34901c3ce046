/*
 * Checks that a game ended on level 2 resumes there after a restart, and that a short record makes
 * a fresh screen start level 1.
 */
package com.ei.game;

import static com.ei.game.Host.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.Game;
import unnamed.ScoreBoard;

public class ResumeTest {

  @Test
  public void aSavedGameResumesOnItsLevelAndABrokenRecordStartsANewGame() throws Exception {
    GameScreen s = Host.screen();
    // On this first screen, button 0 starts play.
    Host.choose(s, 0);
    Vector coins = Host.coins(s);
    Object last = coins.lastElement();
    coins.removeAllElements();
    coins.addElement(last);
    Host.key(s, GameScreen.RIGHT);
    Host.tick(s, 53);
    Host.render(s);
    // Winning level 1 and pressing the left soft key moves to level 2 before the MIDlet is
    // destroyed.
    s.keyPressed(-6);
    Host.stop(s);
    Host.midlet.destroyApp(true);
    // A restarted program's score board starts at 0.
    ScoreBoard.setScore(0);

    GameScreen restarted = Host.fresh();
    Host.choose(restarted, 0);
    assertFalse(restarted.menuPanel.visible);
    assertEquals(24 * 16, Game.getMap().getWidth());
    Sprite p = Host.player(restarted);
    Host.key(restarted, GameScreen.RIGHT);
    // Level 2 starts on tile (2, 1), so x is 32, plus 4 px for one poll.
    assertEquals(36, p.getX());
    Host.render(restarted);
    assertEquals(2, number(restarted.gameModel, "hud", "level"));
    assertEquals(4, number(restarted.gameModel, "hud", "lives"));
    assertEquals(5, number(restarted.gameModel, "hud", "score"));

    RecordStore store = RecordStore.openRecordStore("GameState", false);
    // Four bytes replace the 12-byte record that exit writes.
    store.setRecord(store.enumerateRecords(null, null, false).nextRecordId(), new byte[] {0, 0, 0, 2}, 0, 4);
    store.closeRecordStore();
    GameScreen broken = Host.fresh();
    assertEquals(1, number(broken.gameModel, "level"));
    assertEquals(3, broken.gameModel.lives);
    assertEquals(20 * 16, Game.getMap().getWidth());
  }
}
