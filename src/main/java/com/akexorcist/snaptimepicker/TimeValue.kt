/*
 * An hour and minute as a mutable Parcelable value, compared by both fields. It writes hour then
 * minute as two ints with no flag, which is the layout TimeRange embeds after its own presence
 * flag. CREATOR is the shared ParcelableCreator built with 17.
 */
package com.akexorcist.snaptimepicker

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

class TimeValue(
    @JvmField var hour: Int,
    @JvmField var minute: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeValue) return false

        if (this.hour != other.hour) return false
        return this.minute == other.minute
    }

    /**
     * Hour 1 and minute 2 give 1 * 31 + 2 = 33. Because both fields are var, changing them while
     * the value is a set element or map key breaks lookups.
     */
    override fun hashCode(): Int = hour.hashCode() * 31 + minute.hashCode()

    override fun toString(): String = "TimeValue(hour=$hour, minute=$minute)"

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // The order of these writes is the parcel layout, and the reader must consume the ints in
        // the same order.
        writeInt(hour)
        writeInt(minute)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TimeValue> = ParcelableCreator(17) as Parcelable.Creator<TimeValue>
    }
}
