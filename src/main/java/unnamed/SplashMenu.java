/*
 * Shows a splash screen: a centered logo image with five image buttons laid out over it through
 * the ButtonMenu base. The constructor builds the buttons, then calls layout, which stores the
 * view size that painting later uses to clear the screen. When the logo and view widths differ by
 * more than 25 pixels, painting draws a three-line text notice instead of the logo and buttons.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen menu container that shows a title image above the menu.
 */
public final class SplashMenu extends ButtonMenu {
  private final Image logo;
  private int viewWidth;
  private int viewHeight;
  public int logoWidth = 0;

  /** Creates the splash menu with the given view size and selection callback. */
  public SplashMenu(int width, int height, IntCallback listener) {
    // The slot count of five matches the setButton calls below, which all run before layout
    // positions the buttons.
    super(5, listener);
    logo = loadImage("splash.png");
    logoWidth = logo.getWidth();
    setButton(0, new SpriteHolder(createSprite("resume.png",
        2)));
    setButton(1, new SpriteHolder(createSprite("new_game.png",
        2)));
    setButton(2, new SpriteHolder(createSprite("help.png",
        2)));
    setButton(3, new SpriteHolder(createSprite("about.png",
        2)));
    setButton(4, new SpriteHolder(createSprite("exit.png",
        2)));
    layout(width, height);
  }

  /** Calculates button positions around the centered splash image. */
  public final void layout(int width, int height) {
    viewWidth = width;
    viewHeight = height;
    int logoW = logo.getWidth();
    int logoH = logo.getHeight();
    int startX = (width - logoW) / 2;
    int startY = (height - logoH) / 2;
    // A logo taller than the view would give a negative top, so it is clamped to 0. The left edge
    // is not clamped.
    if (startY <= 0) {
      startY = 0;
    }
    // Example: width 240, height 320, logo 200 by 180 gives startX 20, centerX 120, startY 70, and
    // the first button is centered at y 90.
    int centerX = startX + Math.min(width, logoW) / 2;
    int yPos = startY + Math.min(height, logoH) / 9;
    for (int i = 0; i < buttonCount(); i++) {
      SpriteHolder holder = getButton(i);
      holder.centerAt(centerX, yPos);
      // The next button's center moves down by this button's visible height.
      yPos += holder.getVisibleHeight();
    }
  }

  /** Draws the background, logo, and buttons. */
  protected final void paintButtons(Graphics graphics) {
    graphics.setColor(0);
    graphics.fillRect(0, 0, viewWidth, viewHeight);
    int logoW = logo.getWidth();
    int widthDifference = Math.abs(logoW - viewWidth);

    // Example: a 240-wide logo in a 320-wide view differs by 80, so only the notice is drawn.
    if (widthDifference > 25) {
      int centerX = viewWidth / 2;
      graphics.setColor(0xFFFFFF);
      Font estimateFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
          Font.SIZE_SMALL);
      int centerY = viewHeight / 2;
      int startY = centerY - (4 * estimateFont.getHeight());

      graphics.setFont(estimateFont);

      graphics.drawString("Landscape view is not", centerX, startY,
          Graphics.HCENTER | Graphics.BASELINE);
      startY += estimateFont.getHeight() + 1;

      graphics.drawString("supported. Please switch", centerX, startY,
          Graphics.HCENTER | Graphics.BASELINE);
      startY += estimateFont.getHeight() + 1;

      graphics.drawString("back to Portrait view", centerX, startY,
          Graphics.HCENTER | Graphics.BASELINE);
    } else {
      graphics.drawImage(logo, viewWidth / 2, viewHeight / 2,
          Graphics.HCENTER | Graphics.VCENTER);
      super.paintButtons(graphics);
    }
  }
}
