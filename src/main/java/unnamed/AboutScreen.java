/*
 * Credits screen with one button. paintButtons clears its area to black, draws centred white text
 * from a ninth of the height down, then lets the ButtonMenu superclass draw the button on top.
 * layout must run before painting because it stores the size used for the fill and text, so the
 * constructor calls it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends ButtonMenu {

    private int width;
    private int height;
    private final Font font;

    public AboutScreen(int width, int height, IntCallback actionListener) {
        super(1, actionListener);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setButton(0, new SpriteHolder(createSprite("back.png", 2)));
        // Without this call width and height stay 0, and paintButtons would fill nothing and draw
        // every line at y 0.
        this.layout(width, height);
        
    }

    public final void layout(int width, int height) {
        this.width = width;
        this.height = height;

        int buttonCenterX = this.width / 2;

        SpriteHolder button = getButton(0);
        // The y is half the button's visible height above the last pixel row; for height 320 and
        // visible height 30 it is 304.
        button.centerAt(buttonCenterX,
                this.height - 1 - (button.getVisibleHeight() / 2));
    }

    protected final void paintButtons(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0, 0, width, height);
        g.setColor(0x00FFFFFF);
        int centerX = width / 2;
        // Lines are baseline-anchored and step down by one font height, with 5 or 15 extra pixels
        // between groups; for height 320 the first baseline is at 35.
        int y = height / 9;

        g.setFont(font);
        g.drawString("AppMan",  centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        g.drawString("Version: 1.0", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        g.drawString("By: Brightfield Studio", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight()+5;
        g.drawString("mailto:" , centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        g.drawString("sales@brightfield.example" , centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight()+5;
        g.drawString("Website:" , centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        g.drawString("brightfield.example" , centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight()+15;
        g.drawString("(c)Copyright:" , centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight()+5;
        g.drawString("Brightfield Studio" , centerX, y, Graphics.BASELINE | Graphics.HCENTER);

        // Drawn last so the black fill does not cover the button.
        super.paintButtons(g);
    }
}
