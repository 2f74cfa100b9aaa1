package app.actions;

/**
 * What a dialog button stands for: a value (1 = yes, 0 = no) for a question of some kind
 * (5 = sending crash reports).
 */
public final class ClickAction {
    /**
     * Immutable: both values are fixed at construction, so a handler reads the answer and its
     * question kind together.
     */
    public final int value;
    public final int kind;

    public ClickAction(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
