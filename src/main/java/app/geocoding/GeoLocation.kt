/*
 * Holds a latitude/longitude pair that can be passed between Android components through a Parcel,
 * using the CREATOR field that the framework looks up.
 */
package app.geocoding

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable

@Immutable
public data class GeoLocation(public val latitude: Double, public val longitude: Double) : Parcelable {
    /**
     * Latitude is written before longitude, and createFromParcel relies on this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int { return 0 }

    override fun toString(): String = "Location(latitude=$latitude, longitude=$longitude)"

    public class GeoLocationCreator : Parcelable.Creator<GeoLocation> {
        /**
         * Arguments are evaluated left to right, so the first double read becomes the latitude.
         */
        override fun createFromParcel(parcel: Parcel): GeoLocation = GeoLocation(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<GeoLocation?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GeoLocation> = GeoLocationCreator()
    }
}
