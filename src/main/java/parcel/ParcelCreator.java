/*
 * createFromParcel and newArray both switch on kind. Only 21 is handled; any other kind throws
 * IllegalStateException from both, so such a creator fails on first use. The casts to T are
 * unchecked, so T must be Instance or a supertype of it.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldelin.shared.calendar.provider.model.Instance;

/**
 * The Parcelable.Creator of the app's parcelable models, chosen by kind: 21 reads an Instance as
 * Instance.writeToParcel writes it.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel source) {
        switch (kind) {
            case 21:
                return (T) readInstance(source);
            default:
                throw new IllegalStateException("No parcel creator of kind " + kind);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        switch (kind) {
            case 21:
                // Creates an Instance[] and returns it as T[], which only holds when T is Instance
                // or a supertype.
                return (T[]) new Instance[size];
            default:
                throw new IllegalStateException("No parcel creator of kind " + kind);
        }
    }

    /** Reads the fields in the order Instance.writeToParcel writes them. */
    private static Instance readInstance(Parcel in) {
        Instance instance = new Instance();
        // A Parcel carries no field names or tags, so each read must match writeToParcel one for
        // one. A readInt here against a writeLong there would misread every field after it.
        instance.instanceId = in.readLong();
        instance.eventId = in.readLong();
        instance.beginTime = in.readLong();
        instance.endTime = in.readLong();
        instance.startDay = in.readInt();
        instance.startMinute = in.readInt();
        instance.endDay = in.readInt();
        instance.endMinute = in.readInt();
        instance.calendarId = in.readLong();
        instance.organizer = in.readString();
        // Booleans travel as single bytes; only 1 reads as true, and any other byte reads as
        // false.
        instance.guestsCanModify = in.readByte() == 1;
        instance.canModifyEvent = in.readByte() == 1;
        instance.dtStart = in.readLong();
        instance.dtEnd = in.readLong();
        instance.title = in.readString();
        instance.description = in.readString();
        instance.eventLocation = in.readString();
        instance.eventTimezone = in.readString();
        instance.duration = in.readString();
        instance.rdate = in.readString();
        instance.exdate = in.readString();
        instance.rrule = in.readString();
        instance.exrule = in.readString();
        instance.isRepeating = in.readByte() == 1;
        instance.hasAlarm = in.readByte() == 1;
        instance.allDay = in.readByte() == 1;
        instance.color = in.readInt();
        instance.availability = in.readInt();
        instance.hasDuration = in.readByte() == 1;
        instance.timestamp = in.readLong();
        return instance;
    }
}
