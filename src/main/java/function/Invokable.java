/*
 * It has a single abstract method, so a lambda or a method reference can implement it.
 */
package function;

/**
 * An action without arguments.
 */
public interface Invokable {
    void invoke();
}
