/*
 * One-method contract for starting a font load whose outcome goes to a ViewUtils callback.
 */
package app.tasks;

import app.stack.ViewUtils;

/**
 * Loads the emoji font in the background and reports to the callback.
 */
public interface FontLoader {
    void load(ViewUtils callback);
}
