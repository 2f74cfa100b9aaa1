/*
 * Keeps three reflective Method references together in final fields so they travel as one value.
 * The constructor accepts nulls unchecked.
 */
package app.reflect;

import java.lang.reflect.Method;

/**
 * Holds three resolved methods.
 */
public final class MethodHolder {
    public final Method firstMethod;
    public final Method secondMethod;
    public final Method thirdMethod;

    public MethodHolder(Method firstMethod, Method secondMethod, Method thirdMethod){
        this.firstMethod = firstMethod;
        this.secondMethod = secondMethod;
        this.thirdMethod = thirdMethod;
    }
}
