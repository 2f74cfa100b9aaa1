package app.values;

/**
 * The one "no value" result (Kotlin's Unit) that callbacks and coroutine steps return.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
