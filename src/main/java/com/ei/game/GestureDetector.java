/*
 * Turns a pointer release, measured against its press origin, into synthetic key actions:
 * bottom-corner taps act as reset or select buttons, short moves fire, and longer moves pick a
 * direction.
 */
package com.ei.game;

public final class GestureDetector {
  private final KeyStateSetter listener;
  private int lastX = 0;
  private int lastY = 0;
  private int bottomLimit;
  private int leftLimit;
  private int rightLimit;
  private final int tolerance;

  public GestureDetector(int width, int height, KeyStateSetter listener) {
    this.listener = listener;
    // On a 240x320 screen this gives tolerance 24, bottomLimit 288, and left and right limits 80
    // and 160; the tolerance is not recomputed on resize.
    this.tolerance = Math.min(width, height) * 10 / 100;
    computeZones(width, height);
  }

  public final void computeZones(int width, int height) {
    bottomLimit = height - height / 10;
    leftLimit = width / 3;
    rightLimit = width - leftLimit;
  }

  public final void setOrigin(int x, int y) {
    lastX = x;
    lastY = y;
  }

  public final void handleRelease(int x, int y) {
    // taps in the bottom-left and bottom-right corners act as buttons
    if ((x < leftLimit) && (y > bottomLimit)) {
      listener.resetGame();
      return;
    }
    else if ((x > rightLimit) && (y > bottomLimit)) {
      listener.selectAction();
      return;
    }

    // Corners are tested first, so a swipe that ends in one counts as that button.
    int deltaX = x - lastX;
    int deltaY = y - lastY;

    if (Math.max(Math.abs(deltaX), Math.abs(deltaY)) < tolerance) {
      listener.pressFire();
    }
    else if (Math.abs(deltaX) > Math.abs(deltaY)) {
      if (deltaX > 0) {
        listener.pressRight();
      }
      else {
        listener.pressLeft();
      }
    }
    else {
      if (deltaY > 0) {
        listener.pressDown();
      }
      else {
        listener.pressUp();
      }
    }

  }
}
