/*
 * Bundles a location search type, an area id and an optional geolocation and address, and parcels
 * them by hand. The enum is stored by name, and each nullable child is preceded by a 0 or 1
 * presence flag so the reader knows whether to decode it.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data class LocationInfo(
    val searchType: LocationProvider,
    val areaId: String,
    val geoLocation: GeoLocationInfo?,
    val address: Address?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by constant name and restored with valueOf, so a parcel written under
        // a renamed constant fails with IllegalArgumentException.
        dest.writeString(searchType.name)
        dest.writeString(areaId)

        // If this flag were skipped, the reader would take the child's first field as the flag and
        // misread every field that follows.
        if (geoLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geoLocation.writeToParcel(dest, flags)
        }

        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
    }

    class LocationInfoCreator : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(parcel: Parcel): LocationInfo = LocationInfo(
            searchType = LocationProvider.valueOf(parcel.readString()!!),
            areaId = parcel.readString()!!,
            geoLocation = if (parcel.readInt() == 0) null else GeoLocationInfo.CREATOR.createFromParcel(parcel),
            address = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }
}
