package com.ei.game;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Boots the MIDlet in MicroEmulator's headless host once per test JVM and drives its GameScreen. */
final class Host {
  /**
   * Tests share this MIDlet, so each test runs against the state earlier tests left behind.
   */
  static Main midlet;

  /** The current screen, once it has been built. */
  static GameScreen screen() throws Exception {
    if (midlet == null) {
      // The 240x320 screen is the size the menu and touch coordinates in the tests assume.
      Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
          "com.ei.game.Main"});
      midlet = (Main) MIDletBridge.getCurrentMIDlet();
    }
    // A null argument accepts any GameScreen whose menu panel has been built.
    return shown(null);
  }

  /** A new GameScreen made current, as a restart would show it, with its menu up. */
  static GameScreen fresh() throws Exception {
    screen();
    GameScreen s = new GameScreen(midlet);
    Display.getDisplay(midlet).setCurrent(s);
    return shown(s);
  }

  private static GameScreen shown(GameScreen wanted) throws Exception {
    // Polls up to 200 times, 20 ms apart, which is about 4 s, before failing.
    for (int i = 0; i < 200; i++) {
      Object current = Display.getDisplay(midlet).getCurrent();
      // A wanted screen must be current and have its menu visible.
      if ((current instanceof GameScreen) && (((GameScreen) current).menuPanel != null)
          && ((wanted == null) || ((current == wanted) && wanted.menuPanel.visible))) {
        return (GameScreen) current;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("no menu shown");
  }

  /** Chooses New Game in a fresh screen's menu, then stops its timers so tests tick by hand. */
  static GameScreen newGame() throws Exception {
    GameScreen s = fresh();
    choose(s, 1);
    return s;
  }

  /**
   * Walks down from no selection to a menu button with the keys, activates it with fire, then stops
   * the timers that Resume or New Game start.
   */
  static void choose(GameScreen s, int button) throws InterruptedException {
    // This makes button + 1 presses, because the first DOWN selects button 0 from no selection.
    for (int i = 0; i <= button; i++) {
      s.keyPressed(s.getKeyCode(GameScreen.DOWN));
    }
    s.keyPressed(s.getKeyCode(GameScreen.FIRE));
    stop(s);
  }

  static void stop(GameScreen s) throws InterruptedException {
    s.hideNotify();
    // The pause lets the stop take effect before the test reads game state.
    Thread.sleep(60);
  }

  /** One input poll of the game, as the input timer runs it. */
  static void tick(GameScreen s, int times) {
    for (int i = 0; i < times; i++) {
      // Runs on the calling thread, so each poll happens exactly when the test asks.
      new InputPollTask(s).run();
    }
  }

  /** A key tapped on the phone between two input polls, then one poll. */
  static void key(GameScreen s, int gameAction) {
    // Press and release both land before the poll, so the poll sees the key only through
    // GameCanvas's latched key state.
    DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    display.keyPressed(s.getKeyCode(gameAction));
    display.keyReleased(s.getKeyCode(gameAction));
    tick(s, 1);
  }

  /** One frame of the render timer, drawn into an image. */
  static Image render(GameScreen s) {
    Image image = Image.createImage(s.getWidth(), s.getHeight());
    new RenderTask(s, image.getGraphics()).run();
    return image;
  }

  static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    // Drops the alpha byte so results compare with 0xRRGGBB constants.
    return rgb[0] & 0xFFFFFF;
  }

  static Sprite player(GameScreen s) throws Exception {
    return (Sprite) get(s.gameModel, "playerSprite");
  }

  static Vector coins(GameScreen s) throws Exception {
    return (Vector) get(get(s.gameModel, "items"), "coins");
  }

  static Object get(Object owner, String name) throws Exception {
    // Walks the superclasses because getDeclaredField finds only fields declared on that class
    // itself.
    for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
      }
      catch (NoSuchFieldException e) {
      }
    }
    // Reached only when no class up to Object declares the field.
    throw new NoSuchFieldException(name);
  }

  static int number(Object owner, String... path) throws Exception {
    Object o = owner;
    for (int i = 0; i < path.length; i++) {
      o = get(o, path[i]);
    }
    // Field.get boxes an int field, so the last field in the path must be an int or an Integer.
    return ((Integer) o).intValue();
  }
}
