/*
 * Exercises the menu and its help and about panels through keys, pointer events and a size change.
 * The selection is read from the buttons' flipped frames. Drawn panels are judged by pixel colours
 * and counts of white pixels.
 */
package com.ei.game;

import static com.ei.game.Host.get;
import static com.ei.game.Host.number;
import static com.ei.game.Host.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.ButtonMenu;
import unnamed.HelpScreen;
import unnamed.SpriteHolder;

/** Menu buttons are 120x24, centred at x 120 and at y 35, 59, 83, 107 and 131 on 240x320. */
public class MenuTest {
  static final int BUTTON = 0x008080;

  /**
   * The first flipped button is the selection, and -1 means none.
   */
  static int selected(ButtonMenu menu) throws Exception {
    SpriteHolder[] buttons = (SpriteHolder[]) get(menu, "buttons");
    for (int i = 0; i < buttons.length; i++) {
      if (buttons[i].isFlipped()) {
        return i;
      }
    }
    return -1;
  }

  static void press(GameScreen s, int gameAction) {
    s.keyPressed(s.getKeyCode(gameAction));
  }

  static void tap(GameScreen s, int x, int y) {
    s.pointerPressed(x, y);
    s.pointerReleased(x, y);
  }

  /**
   * The mask drops the alpha byte so that only pure white RGB counts.
   */
  static int whitePixels(Image image) {
    int[] rgb = new int[image.getWidth() * image.getHeight()];
    image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    int count = 0;
    for (int i = 0; i < rgb.length; i++) {
      count += ((rgb[i] & 0xFFFFFF) == 0xFFFFFF) ? 1 : 0;
    }
    return count;
  }

  @Test
  public void theHostStartsTheMidletOnTheSplashMenuWithFiveButtons() throws Exception {
    GameScreen s = Host.screen();
    assertTrue(s.menuPanel.visible);
    assertFalse(s.helpPanel.visible);
    assertFalse(s.aboutPanel.visible);
    Image screen = Host.render(s);
    for (int i = 0; i < 5; i++) {
      assertEquals(BUTTON, pixel(screen, 120, 35 + 24 * i));
    }
    assertEquals(0x004000, pixel(screen, 120, 200));
  }

  @Test
  public void upAndDownWrapAroundTheButtonsAndFireActivatesTheSelectedOne() throws Exception {
    GameScreen s = Host.fresh();
    assertEquals(-1, selected(s.menuPanel));
    // Up from no selection wraps to button 4, and Down from 4 wraps to 0.
    press(s, GameScreen.UP);
    assertEquals(4, selected(s.menuPanel));
    press(s, GameScreen.DOWN);
    assertEquals(0, selected(s.menuPanel));
    press(s, GameScreen.DOWN);
    // Two more Downs reach button 2. Its Fire opens help and clears the selection.
    press(s, GameScreen.DOWN);
    press(s, GameScreen.FIRE);
    assertTrue(s.helpPanel.visible);
    assertEquals(-1, selected(s.menuPanel));
  }

  @Test
  public void aPointerSelectsOnPressOrDragActivatesOnReleaseAndClearsOutside() throws Exception {
    GameScreen s = Host.fresh();
    // y 107 is button 3, and dragging to y 83 moves the selection to button 2.
    s.pointerPressed(120, 107);
    assertEquals(3, selected(s.menuPanel));
    s.pointerDragged(120, 83);
    assertEquals(2, selected(s.menuPanel));
    // (5, 300) lies outside every button, so the press clears the selection.
    s.pointerPressed(5, 300);
    assertEquals(-1, selected(s.menuPanel));
    s.pointerPressed(120, 83);
    s.pointerReleased(120, 83);
    assertTrue(s.helpPanel.visible);
  }

  @Test
  public void theRightSoftKeyInPlayOpensTheMenuAndResumeReturnsToTheSameGame() throws Exception {
    GameScreen s = Host.newGame();
    Host.key(s, GameScreen.RIGHT);
    // -7 is the right soft key.
    s.keyPressed(-7);
    assertTrue(s.menuPanel.visible);
    // The left soft key does nothing while the menu is up.
    s.gameModel.lives = 0;
    s.keyPressed(-6);
    assertEquals(0, s.gameModel.lives);
    s.gameModel.lives = 3;
    // Button 0 hides the menu. An x of at least 52 shows the earlier Right key moved AppMan from
    // 48.
    Host.choose(s, 0);
    assertFalse(s.menuPanel.visible);
    Sprite p = Host.player(s);
    int x = p.getX();
    assertTrue(x >= 52);
    Host.tick(s, 1);
    // One more poll moves him 4 px right, so the same game goes on.
    assertEquals(x + 4, p.getX());
  }

  @Test
  public void helpShowsItsTextWithATouchSectionAndBackOrTheRightSoftKeyClosesIt() throws Exception {
    GameScreen s = Host.fresh();
    tap(s, 120, 83);
    assertTrue(s.helpPanel.visible);
    // This screen, built with false and painted into its own 240x320 image, is the baseline. The
    // shown help must draw more white than it, and it must draw some.
    HelpScreen keysOnly = new HelpScreen(240, 320, false, null);
    keysOnly.visible = true;
    Image plain = Image.createImage(240, 320);
    keysOnly.paint(plain.getGraphics());
    assertTrue(whitePixels(Host.render(s)) > whitePixels(plain));
    assertTrue(whitePixels(plain) > 0);
    // In help, Down then Fire closes it and returns to the menu.
    press(s, GameScreen.DOWN);
    press(s, GameScreen.FIRE);
    assertFalse(s.helpPanel.visible);
    assertTrue(s.menuPanel.visible);
    tap(s, 120, 83);
    // The right soft key closes help the same way.
    s.keyPressed(-7);
    assertFalse(s.helpPanel.visible);
    assertTrue(s.menuPanel.visible);
  }

  @Test
  public void aboutShowsItsTextAndBackOrTheRightSoftKeyClosesIt() throws Exception {
    GameScreen s = Host.fresh();
    tap(s, 120, 107);
    assertTrue(s.aboutPanel.visible);
    assertTrue(whitePixels(Host.render(s)) > 0);
    // A tap near the bottom, at (120, 307), closes about.
    tap(s, 120, 307);
    assertFalse(s.aboutPanel.visible);
    assertTrue(s.menuPanel.visible);
    tap(s, 120, 107);
    s.keyPressed(-7);
    assertFalse(s.aboutPanel.visible);
  }

  @Test
  public void aSizeChangeReachesEveryPanelAndALandscapeScreenShowsTheNotice() throws Exception {
    GameScreen s = Host.fresh();
    s.sizeChanged(320, 240);
    assertEquals(320, number(s.menuPanel, "viewWidth"));
    assertEquals(320, number(s.helpPanel, "width"));
    assertEquals(240, number(s.aboutPanel, "height"));
    assertEquals(320, number(s.gameModel, "viewWidth"));
    // The new size reaches each panel, the game model and the gesture handler.
    assertEquals(216, number(s, "gestures", "bottomLimit"));
    Image screen = Image.createImage(320, 240);
    // The image is made at 320x240 here because Host.render sizes it from the canvas.
    new RenderTask(s, screen.getGraphics()).run();
    // The first button would stand at (160, 26); only the notice is drawn.
    assertNotEquals(BUTTON, pixel(screen, 160, 26));
    assertTrue(whitePixels(screen) > 0);
  }
}
