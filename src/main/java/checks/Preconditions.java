/*
 * Throws an IllegalArgumentException when the condition is false, with the message built by
 * ViewUtils.lenientFormat after every %d in the template is rewritten as %s.
 */
package checks;

import app.stack.ViewUtils;

/**
 * Argument checks that fail with an IllegalArgumentException carrying the formatted message.
 */
public final class Preconditions {
    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(ViewUtils.lenientFormat(template.replace("%d", "%s"), args));
        }
    }
}
