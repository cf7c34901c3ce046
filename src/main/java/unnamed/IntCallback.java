/*
 * Single-method callback that the button screens receive as their action listener.
 */
package unnamed;

public interface IntCallback {
    public void onCommand(int i);
}
