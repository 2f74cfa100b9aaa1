/*
 * Wraps an accessibility-related object in a holder whose get() returns it, so code that takes a
 * ValueSupplier can receive platform CollectionInfo or CollectionItemInfo values built by the
 * static factories.
 */
package app.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import app.function.ValueSupplier;

import app.handler.MainHandlerCallback;

public final class AccessibilityInfoHolder implements ValueSupplier {
    public static AccessibilityInfoHolder instance;
    public Object info;

    public AccessibilityInfoHolder(Object info) {
        this.info = info;
    }

    /**
     * The third argument to CollectionInfo.obtain is fixed at false, so every collection built
     * here is reported as not hierarchical.
     */
    public static AccessibilityInfoHolder obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new AccessibilityInfoHolder(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    public static AccessibilityInfoHolder obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex,
                                                                   int columnSpan, boolean heading, boolean selected) {
        return new AccessibilityInfoHolder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override
    public Object get() {
        return info;
    }

    /**
     * info gets a fresh placeholder Object, and a Handler on the main looper is built with a
     * callback that holds this instance.
     */
    public AccessibilityInfoHolder() {
        info = new Object();
        new Handler(Looper.getMainLooper(), new MainHandlerCallback(this));
    }

    /**
     * info is left null here, so get() returns null until the field is assigned.
     */
    public AccessibilityInfoHolder(int ignored) {}
}
