/*
 * Carries a latitude/longitude pair as a Parcelable value; writeToParcel and
 * GeoLocationInfoCreator agree on latitude first, then longitude.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class GeoLocationInfo(val latitude: Double, val longitude: Double) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocationInfo> = GeoLocationInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
    }

    class GeoLocationInfoCreator : Parcelable.Creator<GeoLocationInfo> {
        /**
         * Both fields are Doubles, so reading them in the wrong order would swap the coordinates
         * without any error.
         */
        override fun createFromParcel(parcel: Parcel) = GeoLocationInfo(
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<GeoLocationInfo>(size)
    }
}
