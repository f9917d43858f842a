/*
 * Holds six nullable device identifiers and moves them between Android components through Parcel,
 * or through kotlinx.serialization. A Parcel stores values by position only, with no names, so
 * writeToParcel and CREATOR.createFromParcel must use the same field order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val bluetoothMAC: String?,
    val wifiMAC: String?,
    val imei: String?,
    val imsi: String?,
    val androidId: String?,
    val mediaDrmId: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Writes the fields in constructor order. Reordering them here without the same change in
     * createFromParcel would put every value into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(bluetoothMAC)
            writeString(wifiMAC)
            writeString(imei)
            writeString(imsi)
            writeString(androidId)
            writeString(mediaDrmId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = object : Parcelable.Creator<DeviceInfo> {
            override fun createFromParcel(parcel: Parcel): DeviceInfo {
                // Reads the six strings back by position, and each readString may return null to
                // match the nullable properties.
                return DeviceInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DeviceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
