/*
 * A single action with no arguments, run as the OK handler of AdLoader's permission explanation
 * dialog.
 */
package app.dialog.listener;

/**
 * The action a dialog runs when its confirm button is clicked.
 */
public interface ClickCallback {
    void onClick();
}
