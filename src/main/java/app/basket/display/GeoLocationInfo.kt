/*
 * Latitude and longitude pair that Android can parcel. writeToParcel and createFromParcel move the
 * two doubles in the same order, and that order must stay in step.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data class GeoLocationInfo(val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    class GeoLocationInfoCreator : Parcelable.Creator<GeoLocationInfo> {
        override fun createFromParcel(parcel: Parcel): GeoLocationInfo =
            GeoLocationInfo(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<GeoLocationInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocationInfo> = GeoLocationInfoCreator()
    }
}
