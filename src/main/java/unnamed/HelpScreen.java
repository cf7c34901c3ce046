/*
 * Help screen with one button. paintButtons clears its area to black and draws a centred goal
 * message and a key-controls section, adding a touch-controls section only when touchEnabled is
 * set. The ButtonMenu superclass then draws the button. layout stores the size used for painting
 * and places the button at the bottom centre.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends ButtonMenu {

    private final boolean touchEnabled;
    private int width;
    private int height;
    private final Font mainFont;
    private final Font helpFont;
    
    public HelpScreen(int width, int height, boolean touchEnabled, IntCallback actionListener) {
        super(1, actionListener);
        mainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        helpFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Set once here, so whether the touch section appears is fixed for the life of the screen.
        this.touchEnabled = touchEnabled;
        setButton(0, new SpriteHolder(createSprite("back.png", 2)));
        this.layout(width, height);
    }

    public final void layout(int width, int height) {
        this.width = width;
        this.height = height;

        int buttonCenterX = this.width / 2;

        SpriteHolder button = getButton(0);
        // The button is centred at half the width, with y half its visible height above the last
        // pixel row.
        button.centerAt(buttonCenterX,
                this.height - 1 - (button.getVisibleHeight() / 2));
    }

    protected final void paintButtons(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, width, height);
        g.setColor(0x00FFFFFF);
        int centerX = width / 2;
        // Text starts a twelfth of the way down; with height 240 the first baseline is at 20.
        int y = height / 12;
        g.setFont(mainFont);        
        g.drawString("Help AppMan to Collect", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += helpFont.getHeight();
        g.drawString("Coins & Win the level.", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
       
        // The gap before a section is one and a half help-font heights, 21 pixels for a height of
        // 14; every step uses helpFont's height, even after bold lines.
        y += 3 * helpFont.getHeight() / 2;
        g.setFont(mainFont);
        g.drawString("Key Controls", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += helpFont.getHeight();
        g.setFont(helpFont);        
        g.drawString("Move: Direction keys", centerX, y, Graphics.BASELINE | Graphics.HCENTER);

        if (touchEnabled) {
            y += 3 * helpFont.getHeight() / 2;
            g.setFont(mainFont);
            g.drawString("Touch Controls", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
            y += helpFont.getHeight();
            g.setFont(helpFont);
            g.drawString("Move: swipe", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        }
        y += 3 * helpFont.getHeight() / 2;
        g.setFont(mainFont);        

        // Drawn after the text so the button stays on top.
        super.paintButtons(g);
    }

}
