/*
 * Untyped public slots, each null until set; a reader must cast each value back to its type.
 */
package holder;

/**
 * Five values handed on together.
 */
public final class ArgumentBundle {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
}
