/*
 * Adapts a platform back-invocation callback onto one of several payload types, chosen by an
 * integer identifier fixed at construction. When the platform calls onBackInvoked, the identifier
 * picks which cast and call to apply to the payload.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.f0_2;

import function.Invokable;
import release.Releasable;

/**
 * Bridges platform back invocations to this library's callback types.
 */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    private static final int INVOKABLE = 0;
    private static final int DELEGATE = 1;
    private static final int RUNNABLE = 2;

    public final int identifier;
    public final Object payload;

    public BackCallbackAdapter(int identifier, Object payload) {
        this.identifier = identifier;
        this.payload = payload;
    }

    @Override
    public final void onBackInvoked() {
        switch (identifier) {
            case INVOKABLE:
                ((Invokable) payload).invoke();
                break;
            case DELEGATE:
                ((f0_2) payload).C();
                break;
            case RUNNABLE:
                ((Runnable) payload).run();
                break;
            // Any identifier other than 0, 1 or 2 lands here, so the payload must then be
            // Releasable or the cast throws ClassCastException.
            default:
                ((Releasable) payload).release();
                break;
        }
    }
}
