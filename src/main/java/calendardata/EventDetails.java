/*
 * Gives events and their instances one shared way, the default method, to turn a stored
 * description into short plain text.
 */
package calendardata;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * What an event and each of its instances tell about themselves: the description (which calendar
 * apps may store as HTML).
 */
public interface EventDetails extends Serializable {

    String getDescription();

    /**
     * The description with any markup removed, trimmed; cut to maxLength characters when maxLength
     * is positive (-1 keeps it whole). A missing description gives "".
     */
    default String getDescriptionAsPlainText(int maxLength) {
        String description = getDescription();
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        String text = description;
        // HTML parsing runs only when markup or an entity may be present. For example,
        // '<b>Lunch</b> &amp; talk' becomes 'Lunch & talk', while plain text is only trimmed.
        if (description.indexOf('<') >= 0 || description.indexOf('&') >= 0) {
            text = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        text = text.trim();
        if (maxLength > 0 && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        return text;
    }
}
