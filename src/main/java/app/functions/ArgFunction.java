/*
 * An identity Function: apply returns its argument unchanged, null included, whatever kind was
 * passed.
 */
package app.functions;

import java.util.function.Function;

/**
 * A function that hands back the argument at its position (kind 1: the argument itself).
 */
public final class ArgFunction implements Function<Object, Object> {
    public ArgFunction(int kind) {
    }

    @Override
    public Object apply(Object argument) {
        return argument;
    }
}
