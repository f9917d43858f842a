/*
 * Holds a named event and an optional ordered property map. It can be serialized by kotlinx with a
 * custom map serializer and passed through Android parcels, where CREATOR reads the name and then
 * the map in the order writeToParcel writes them.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import com.garsatia.core.util.ParcelableMapCreator
import com.garsatia.core.util.serializaers.StringMapSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EventData (
    val eventName: String,
    @Serializable(with = StringMapSerializer::class)
    val properties: LinkedHashMap<String, Any?>?
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventName)
        // A null map still writes writeMap(null), so the map's slot in the parcel is never
        // skipped.
        with(ParcelableMapCreator) { properties?.write(dest, flags) ?: dest.writeMap(null) }
    }

    companion object {

        @JvmField
        val CREATOR = object:Parcelable.Creator<EventData> {

            // A null name read back becomes an empty string through orEmpty instead of failing.
            override fun createFromParcel(source: Parcel): EventData = EventData(
                source.readString().orEmpty(),
                ParcelableMapCreator.create(source)
                )

            override fun newArray(size: Int): Array<EventData?> = arrayOfNulls(size)
        }

    }

}
