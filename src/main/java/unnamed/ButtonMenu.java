package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Reusable button group. Subclasses create the buttons. Provides
 * selection by index, next/previous stepping and pointer handling.
 */
public class ButtonMenu {

    private String basePath;
    private final SpriteHolder[] buttons;
    private final IntCallback listener;
    public volatile boolean visible = false;

    /**
     * @param buttonCount number of buttons in this menu
     * @param listener    called with the button index when activated
     */
    protected ButtonMenu(int buttonCount, IntCallback listener) {
        buttons = new SpriteHolder[buttonCount];
        basePath = "/";
        this.listener = listener;
    }

    /** Returns the number of buttons in this menu. */
    protected final int buttonCount() {
        return buttons.length;
    }

    /** Assigns a button at the given index. */
    protected final void setButton(int index, SpriteHolder button) {
        buttons[index] = button;
    }

    /** Returns the button at the given index. */
    protected final SpriteHolder getButton(int index) {
        return buttons[index];
    }

    /** Paints this menu onto the graphics context if visible. */
    public final void paint(Graphics g) {
        if (visible) {
            paintButtons(g);
        }
    }

    /** Called by {@link #paint} to draw the button sprites. Override for custom rendering. */
    protected void paintButtons(Graphics g) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].paint(g);
        }
    }

    /** Sets selection highlight on the button at the given index (-1 for none). */
    public final void setSelected(int index) {
        // Every slot must have been filled through setButton before this runs, or the loop throws
        // on a null entry.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setFlipped(i == index);
        }
    }

    private int findSelected() {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isFlipped()) {
                return i;
            }
        }
        return -1;
    }

    /** Moves selection to the next button (wrapping). */
    public final void selectNext() {
        // With nothing selected, findSelected returns -1, so the first press selects button 0.
        int newIndex = (findSelected() + 1) % buttons.length;
        setSelected(newIndex);
    }

    /** Moves selection to the previous button (wrapping). */
    public final void selectPrevious() {
        int current = findSelected();
        // With no selection this treats button 0 as current, so the first press selects the last
        // button.
        if (current < 0) {
            current = 0;
        }
        // Adding the length keeps the operand non-negative; from index 0 in a 4-button menu, (0 -
        // 1 + 4) % 4 = 3.
        int newIndex = (current - 1 + buttons.length) % buttons.length;
        setSelected(newIndex);
    }

    /** Activates the currently selected button. */
    public final void activateSelected() {
        activate(findSelected());
    }

    private void activate(int index) {
        // findSelected returns -1 when no button is flipped; that case activates nothing.
        if (index >= 0 && index < buttons.length) {
            listener.onCommand(index);
            // The flipped flag doubles as the selection marker, so clearing it after the callback
            // leaves nothing selected.
            buttons[index].setFlipped(false);
        }
    }

    /** Routes pointer events to the appropriate button. Event 2 activates it, others only select it. */
    public final void handlePointer(int event, int x, int y) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].containsPoint(x, y)) {
                if (event == 2) {
                    activate(i);
                } else {
                    setSelected(i);
                }
                return;
            }
        }
        // A pointer outside every button clears the selection.
        setSelected(-1);
    }

    /**
     * Creates a two-frame button sprite from the given image file.
     *
     * @param imageName file name relative to the base path
     * @param unused    not used
     */
    protected final Sprite createSprite(String imageName, int unused) {
        Image img = loadImage(imageName);
        // The image holds both frames stacked vertically, so each frame is half the image height.
        return new Sprite(img, img.getWidth(), img.getHeight() / 2);
    }

    /** Loads an image from the base path; returns null if it cannot be read. */
    protected final Image loadImage(String fileName) {
        try {
            return Image.createImage(basePath + fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
