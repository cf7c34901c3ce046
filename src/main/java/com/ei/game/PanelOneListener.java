package com.ei.game;

import unnamed.IntCallback;

final class PanelOneListener implements IntCallback {
  private final GameScreen screen;

  PanelOneListener(GameScreen screen) {
    this.screen = screen;
  }

  /**
   * Command 0 closes the panel; other ids are ignored.
   */
  public final void onCommand(int commandId) {
    switch (commandId) {
      case 0:
        screen.hidePanelOne();
        break;
      default:
        break;
    }
  }
}
