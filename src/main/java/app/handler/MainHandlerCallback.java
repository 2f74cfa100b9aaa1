/*
 * Lets a Handler run the Runnables carried in Message.obj.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler callback of its owner: a message whose obj is a Runnable runs it; other
 * messages are left to the handler.
 */
public final class MainHandlerCallback implements Handler.Callback {
    public MainHandlerCallback(Object owner) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
            // Returning true marks the message handled and skips the Handler's own handleMessage;
            // returning false passes every other message on to it.
            return true;
        }
        return false;
    }
}
