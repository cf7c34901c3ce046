/*
 * Timer task that paints one frame into the canvas's off-screen graphics and flushes it to the
 * display. Only the topmost visible layer is drawn, in the order help, about, menu, then game, so
 * the game is not painted while any panel is shown.
 */
package com.ei.game;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

final class RenderTask extends TimerTask {
  private final GameScreen screen;
  private final Graphics graphics;

  RenderTask(GameScreen screen, Graphics graphics) {
    this.screen = screen;
    this.graphics = graphics;
  }

  public final void run() {
    if (screen.helpPanel.visible) {
      screen.helpPanel.paint(graphics);
    }
    else if (screen.aboutPanel.visible) {
      screen.aboutPanel.paint(graphics);
    }
    else if (screen.menuPanel.visible) {
      screen.menuPanel.paint(graphics);
    }
    else {
      screen.gameModel.paint(graphics);
    }
    screen.flushGraphics();
  }
}
