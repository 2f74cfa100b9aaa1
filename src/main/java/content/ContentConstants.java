/*
 * level is read once, when the class is initialized, and stays fixed for the process.
 */
package content;

import android.os.Build;

/**
 * Constants of the content access code: level is the platform API level it runs on.
 */
public final class ContentConstants {

    public static final int level = Build.VERSION.SDK_INT;
}
