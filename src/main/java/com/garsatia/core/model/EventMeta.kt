/*
 * Holds an event's tracking source, device and session ids, page title and client time in
 * milliseconds. It can be serialized by kotlinx and passed through Android parcels. writeToParcel
 * writes the four strings and then the timestamp, and CREATOR must read them in that exact order,
 * since a parcel carries no field names.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EventMeta(
    val trackingSource: String,
    val garsatiaDeviceId: String,
    val garsatiaSessionId: String?,
    val pageTitle: String?,
    val clientEventTimeMilliseconds: Long
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(trackingSource)
        dest.writeString(garsatiaDeviceId)
        dest.writeString(garsatiaSessionId)
        dest.writeString(pageTitle)
        dest.writeLong(clientEventTimeMilliseconds)
    }

    companion object {

        @JvmField
        val CREATOR = object:Parcelable.Creator<EventMeta> {
            // The first two strings must be non-null, because a null in either makes !! throw
            // NullPointerException; the session id and page title may come back null.
            override fun createFromParcel(source: Parcel): EventMeta = EventMeta(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readLong()
            )

            override fun newArray(size: Int): Array<EventMeta?> = arrayOfNulls(size)

        }

    }

}
