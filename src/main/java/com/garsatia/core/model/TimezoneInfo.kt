/*
 * Holds a device's time zone name and offsets, each possibly null, for kotlinx.serialization or
 * for passing between Android components as a Parcelable. writeToParcel writes each field in
 * order, and TimezoneInfoCreator reads them back in that same order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Device Timezone details
 */
@Serializable
internal data class TimezoneInfo(
    val timeOffset: Int?,
    val timeZone: String?,
    val timeOffsetMinutes: Int?,
) : Parcelable {
    private class TimezoneInfoCreator : Parcelable.Creator<TimezoneInfo> {
        override fun createFromParcel(parcel: Parcel): TimezoneInfo {
            // Each nullable Int is preceded by a flag: 0 means null and no value follows, and any
            // other number means the next int is the value. For example, timeOffset 120 is written
            // as 1 then 120.
            val timeOffset =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            // writeString and readString carry null themselves, so timeZone needs no flag.
            val timeZone = parcel.readString()
            val timeOffsetMinutes =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            return TimezoneInfo(timeOffset, timeZone, timeOffsetMinutes)
        }

        override fun newArray(size: Int): Array<TimezoneInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        if (timeOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeOffset)
        }
        dest.writeString(timeZone)
        if (timeOffsetMinutes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeOffsetMinutes)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimezoneInfo> = TimezoneInfoCreator()
    }
}
