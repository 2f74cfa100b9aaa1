/*
 * Parcelable hour-and-minute pair; reading it back from a Parcel is left to CREATOR.
 */
package com.akexorcist.snaptimepicker.extension

import android.os.Parcel
import android.os.Parcelable
import timepicker.TimePickedEventCreator

data class TimePickedEvent(val hour: Int, val minute: Int) : Parcelable {

    /**
     * Hour is written before minute, and any reader must take them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: TimePickedEventCreator = TimePickedEventCreator()
    }
}
