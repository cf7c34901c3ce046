/*
 * MIDlet entry point that builds and shows one game screen on the first startApp and saves the
 * game on destroy; close saves, then tells the platform the MIDlet has ended.
 */
package com.ei.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
  private GameScreen screen = null;
  private static Display display;

  public void startApp() {
    // Later startApp calls, such as after a pause, keep the existing screen.
    if (screen == null) {
      screen = new GameScreen(this);
      display = Display.getDisplay(this);
      display.setCurrent(screen);
    }
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    if (screen != null) {
      screen.saveGame();
    }
  }

  public void close() {
    destroyApp(true);
    notifyDestroyed();
  }
}
