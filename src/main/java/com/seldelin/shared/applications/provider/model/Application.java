/*
 * Describes one launchable activity by package and class name. refresh() fills its label and icon
 * from the package manager, and getIntent builds the intent that starts it in a new task.
 */
package com.seldelin.shared.applications.provider.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.seldelin.shared.BaseApplication;

/**
 * One launchable application of the applications selector: its package, the class of its launcher
 * activity, and the label and icon read from the package manager (refresh()).
 */
public class Application {

    public final String packageName;
    public final String className;
    public String label;
    public Drawable icon;

    public Application(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
        // The label starts as the class name, so an entry that refresh never fills, or whose
        // lookup fails, still shows and sorts by that name.
        this.label = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public String getLabel() {
        return label;
    }

    /** The intent that starts the application's launcher activity. */
    public Intent getIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(packageName, className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Reads the label and icon of the launcher activity anew; a missing one keeps the old ones. */
    public void refresh() {
        // Needs BaseApplication.instance, which that class sets in its constructor.
        PackageManager packageManager = BaseApplication.instance.getPackageManager();
        try {
            ActivityInfo info = packageManager.getActivityInfo(new ComponentName(packageName, className), 0);
            CharSequence text = info.loadLabel(packageManager);
            // A null label keeps the label already held.
            if (text != null) {
                label = text.toString();
            }
            // The icon is always replaced when the activity is found.
            icon = info.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            // the application was removed: it keeps what it had
        }
    }

    @Override
    public String toString() {
        // Returns the label, which the constructor seeds with the class name.
        return label;
    }
}
