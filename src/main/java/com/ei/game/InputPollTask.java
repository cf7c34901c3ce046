/*
 * On each timer tick, passes the screen's real or gesture-set key states to the game model's
 * movePlayer.
 */
package com.ei.game;

import java.util.TimerTask;

final class InputPollTask extends TimerTask {
  private final GameScreen screen;

  InputPollTask(GameScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.gameModel.movePlayer(screen.getKeyStates());
  }
}
