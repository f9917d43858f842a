/*
 * A Parcelable location made of a provider type, an area id, and an optional geo location and
 * address. Each optional field is written as a presence int of 0 or 1, followed by the object only
 * when it is present. createFromParcel reads them back in the same order.
 */
package com.renvalio.menu.model

import app.basket.display.LocationProvider

import android.os.Parcel
import android.os.Parcelable

data class LocationInfo(
    val searchType: LocationProvider,
    val areaId: String,
    val geoLocation: GeoLocationInfo?,
    val address: Address?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // searchType is stored by its enum name, and valueOf throws if that name no longer exists
        // in LocationProvider.
        dest.writeString(searchType.name)
        dest.writeString(areaId)
        // A marker of 0 means the field is absent and nothing more is written for it. A marker of
        // 1 means the GeoLocationInfo data follows.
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

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(parcel: Parcel): LocationInfo {
            // Each presence int is read just before its object, so geoLocation's marker and data
            // are consumed before address's marker.
            return LocationInfo(
                searchType = LocationProvider.valueOf(
                    parcel.readString()!!
                ),
                areaId = parcel.readString()!!,
                geoLocation = if (parcel.readInt() == 0) null else GeoLocationInfo.CREATOR.createFromParcel(
                    parcel
                ),
                address = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
