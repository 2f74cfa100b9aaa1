/*
 * A Consumer that prints each accepted object as a line of its own on the wrapped PrintWriter.
 */
package app.consumers;

import java.io.PrintWriter;
import java.util.function.Consumer;

/**
 * Writes each accepted line to a PrintWriter (kind 2: one line per item).
 */
public final class WriterConsumer implements Consumer<Object> {
    public final PrintWriter writer;

    public WriterConsumer(int kind, PrintWriter writer) {
        this.writer = writer;
    }

    @Override
    public void accept(Object line) {
        // println(Object) goes through String.valueOf, so a null item prints "null" as its line.
        writer.println(line);
    }
}
