package app.applications;

import android.widget.Toast;

import com.seldelin.calendar.R;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.applications.provider.model.Application;

import app.ui.ToastUtils;

/**
 * The applications selector's messages about an application it cannot start.
 */
public final class ApplicationErrors {

    /** Tells the user the application is no longer installed. */
    public static void reportMissing(Application application) {
        // The text is the localized message followed directly by the application's label, with no
        // separator added. The toast stays up for the long duration.
        ToastUtils.show(Toast.LENGTH_LONG, BaseApplication.instance.getString(
                R.string.shared_applications_selector_fragment_app_missing) + application.getLabel());
    }
}
