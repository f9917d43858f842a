/*
 * Carries the details for creating a group order between Android components as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order: two strings, the
 * fulfilment name, LocationInfo, an int flag, then the nullable time.
 */
package com.renvalio.menu.valvivan

import android.os.Parcel
import android.os.Parcelable
import app.basket.display.LocationInfo
import app.domain.FulfilmentMethod

data class CreateGroupOrderParams(
    val restaurantSeoName: String,
    val menuGroupId: String,
    val serviceType: FulfilmentMethod,
    val locationInfo: LocationInfo,
    val isCertifiedPharmacy: Boolean,
    val selectedScheduledTime: String?
) : Parcelable, ParticipantOrderParams {
    class CreateGroupOrderParamsCreator : Parcelable.Creator<CreateGroupOrderParams> {
        override fun createFromParcel(parcel: Parcel): CreateGroupOrderParams {
            val restaurantSeoName = parcel.readString()
            val menuGroupId = parcel.readString()
            // The enum travels as its name. valueOf throws if no FulfilmentMethod constant has
            // that name, and !! throws on a null string.
            val serviceType = FulfilmentMethod.valueOf(parcel.readString()!!)
            val locationInfo = LocationInfo.CREATOR.createFromParcel(parcel)
            // The flag is written as 1 or 0, and any non-zero int reads back as true.
            val isCertifiedPharmacy = parcel.readInt() != 0
            val selectedScheduledTime = parcel.readString()
            // Both required strings are asserted here, so a null read fails with a
            // NullPointerException.
            return CreateGroupOrderParams(
              restaurantSeoName = restaurantSeoName!!,
              menuGroupId = menuGroupId!!,
              serviceType = serviceType,
              locationInfo = locationInfo,
              isCertifiedPharmacy = isCertifiedPharmacy,
              selectedScheduledTime = selectedScheduledTime
            )
        }

        override fun newArray(size: Int): Array<CreateGroupOrderParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(restaurantSeoName)
        dest.writeString(menuGroupId)
        dest.writeString(serviceType.name)
        locationInfo.writeToParcel(dest, flags)
        dest.writeInt(if (isCertifiedPharmacy) 1 else 0)
        dest.writeString(selectedScheduledTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateGroupOrderParams> = CreateGroupOrderParamsCreator()
    }
}
