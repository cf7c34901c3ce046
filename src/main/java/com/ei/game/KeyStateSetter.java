package com.ei.game;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Injects synthetic key states into GameScreen.keyStates, overwriting rather than combining, so
 * only one direction is held at a time.
 */
public class KeyStateSetter {

  /**
   * presses Left key
   */
  public void pressLeft() {
    screen.keyStates = GameCanvas.LEFT_PRESSED;
  }

  /**
   * presses Right key
   */
  public void pressRight() {
    screen.keyStates = GameCanvas.RIGHT_PRESSED;
  }

  /**
   * presses Up key
   */
  public void pressUp() {
    screen.keyStates = GameCanvas.UP_PRESSED;
  }

  /**
   * presses Down key
   */
  public void pressDown() {
    screen.keyStates = GameCanvas.DOWN_PRESSED;
  }

  /**
   * presses Fire key
   */
  public void pressFire() {
    screen.keyStates = GameCanvas.FIRE_PRESSED;
  }

  /**
   * Resets game
   */
  public void resetGame() {
    screen.resetGame();
  }

  /**
   * toggles select button
   */
  public void selectAction() {
    screen.handleSelect();
  }

  private final GameScreen screen;

  /**
   * Package-private; the only shown creator is GameScreen.showNotify.
   */
  KeyStateSetter(GameScreen screen) {
    this.screen = screen;
  }
}
