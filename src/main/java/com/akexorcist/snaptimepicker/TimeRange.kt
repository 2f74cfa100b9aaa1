/*
 * An optional start and end time as a Parcelable value, where equality and hashing use both ends.
 * writeToParcel writes each end as a presence flag of 1 or 0, followed by that TimeValue's own
 * ints when present. Reading back is left to the shared ParcelableCreator built with 16, which
 * must read the same flag-then-fields layout.
 */
package com.akexorcist.snaptimepicker

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

class TimeRange(@JvmField val start: TimeValue?, @JvmField val end: TimeValue?) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeRange) return false

        if (this.start != other.start) return false
        if (this.end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        // A null end hashes as 0, so a range with both ends null has hash 0.
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimeRange(start=$start, end=$end)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag comes before the fields so a reader knows whether a TimeValue follows.
        if (start != null) {
            parcel.writeInt(1)
            start.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (end != null) {
            parcel.writeInt(1)
            end.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TimeRange> = ParcelableCreator(16) as Parcelable.Creator<TimeRange>
    }
}
