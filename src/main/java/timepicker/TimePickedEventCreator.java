/*
 * Rebuilds TimePickedEvent objects from a Parcel and sizes typed arrays for the Parcelable
 * machinery.
 */
package timepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.akexorcist.snaptimepicker.extension.TimePickedEvent;

/**
 * Parcelable.Creator of TimePickedEvent: reads hour then minute, as TimePickedEvent writes them.
 */
public final class TimePickedEventCreator implements Parcelable.Creator<TimePickedEvent> {

    @Override
    public TimePickedEvent createFromParcel(Parcel source) {
        // Two ints are read in this order, so the writer must put the hour before the minute or
        // the values swap.
        int hour = source.readInt();
        int minute = source.readInt();
        return new TimePickedEvent(hour, minute);
    }

    @Override
    public TimePickedEvent[] newArray(int size) {
        return new TimePickedEvent[size];
    }
}
