/*
 * Checks that leaving through the menu stores the running game as one record of level, lives and
 * score.
 */
package com.ei.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

  @Test
  public void exitSavesLevelLivesAndScoreAndEndsTheMidlet() throws Exception {
    GameScreen s = Host.screen();
    Host.choose(s, 0);
    Host.key(s, GameScreen.RIGHT);
    // The key's poll plus 53 more bring AppMan onto the coin on tile (17, 2), worth 5.
    Host.tick(s, 53);
    assertEquals(5, s.gameModel.score);
    s.keyPressed(-7);
    // Up from no selection wraps to the fifth button, and Fire activates it.
    s.keyPressed(s.getKeyCode(GameScreen.UP));
    s.keyPressed(s.getKeyCode(GameScreen.FIRE));
    assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
    RecordStore store = RecordStore.openRecordStore("GameState", false);
    assertEquals(1, store.getNumRecords());
    byte[] record = store.enumerateRecords(null, null, false).nextRecord();
    // Twelve bytes are three big-endian ints: level 1, 3 lives, score 5.
    assertEquals(12, record.length);
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
    assertEquals(1, in.readInt());
    assertEquals(3, in.readInt());
    assertEquals(5, in.readInt());
  }
}
