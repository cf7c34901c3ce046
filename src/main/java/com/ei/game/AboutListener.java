/*
 * Relays about-panel commands to the game screen: command 0 hides the about panel, and any other
 * id is ignored.
 */
package com.ei.game;

import unnamed.IntCallback;

final class AboutListener implements IntCallback {
  private final GameScreen screen;

  AboutListener(GameScreen screen) {
    this.screen = screen;
  }

  public final void onCommand(int commandId) {
    switch (commandId) {
      case 0:
        screen.hideAbout();
        break;
      default:
        break;
    }
  }
}
