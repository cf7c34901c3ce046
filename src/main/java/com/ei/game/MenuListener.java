/*
 * Maps menu commands to screen actions: 1 starts a new game and 0 only hides the menu, and both
 * resume input polling; 2 and 3 open help and about over the menu; 4 closes the MIDlet.
 */
package com.ei.game;

import unnamed.IntCallback;

final class MenuListener implements IntCallback {
  private final GameScreen screen;

  MenuListener(GameScreen screen) {
    this.screen = screen;
  }

  public final void onCommand(int commandId) {
    switch (commandId) {
      case 2:
        screen.showHelp();
        break;
      case 3:
        screen.showAbout();
        break;
      case 4:
        screen.midlet.close();
        break;
      case 1:
        screen.gameModel.startGame();
        screen.hideMenu();
        break;
      case 0:
        screen.hideMenu();
        break;
      default:
        break;
    }
  }
}
