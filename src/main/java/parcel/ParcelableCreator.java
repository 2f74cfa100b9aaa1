/*
 * kind picks one of two readers in both methods, and any other kind throws IllegalStateException.
 * The Object element type lets one class serve both models, while newArray still returns arrays of
 * the exact model type.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.akexorcist.snaptimepicker.TimeRange;
import com.akexorcist.snaptimepicker.TimeValue;

/**
 * The Parcelable.Creator of the time picker's models, chosen by kind: 16 reads a TimeRange and 17 a
 * TimeValue, each as its writeToParcel writes it.
 */
public final class ParcelableCreator implements Parcelable.Creator<Object> {

    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 16:
                return readTimeRange(source);
            case 17:
                return readTimeValue(source);
            default:
                throw new IllegalStateException("No parcelable creator of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 16:
                return new TimeRange[size];
            case 17:
                return new TimeValue[size];
            default:
                throw new IllegalStateException("No parcelable creator of kind " + kind);
        }
    }

    /** Hour then minute. */
    private static TimeValue readTimeValue(Parcel in) {
        // The two ints go to TimeValue unchanged; no range check is made here.
        int hour = in.readInt();
        int minute = in.readInt();
        return new TimeValue(hour, minute);
    }

    /** Each end is preceded by a flag: 1 when it is present, 0 when it is null. */
    private static TimeRange readTimeRange(Parcel in) {
        // Any nonzero flag counts as present, and the end's flag is read only after the start's
        // two ints. Example: the ints 1, 9, 30, 0 give a start of 9:30 and a null end.
        TimeValue start = in.readInt() != 0 ? readTimeValue(in) : null;
        TimeValue end = in.readInt() != 0 ? readTimeValue(in) : null;
        return new TimeRange(start, end);
    }
}
