/*
 * Parcelable menu request whose fields are written and read back in one fixed order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.domain.FulfilmentMode

data class MenuQuery(
    val restaurantSeoName: String,
    val locationInfo: LocationInfo,
    val serviceTypeHint: FulfilmentMode,
    val refreshMenuAsOf: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(restaurantSeoName)
        // The location is written inline rather than as a tagged Parcelable, so the reader must
        // call LocationInfo.CREATOR at exactly this position.
        locationInfo.writeToParcel(dest, flags)
        dest.writeString(serviceTypeHint.name)
        // This value may be null, and readString returns it as null, while the other strings are
        // read with !! and throw on null.
        dest.writeString(refreshMenuAsOf)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MenuQuery> {
            override fun createFromParcel(source: Parcel) = MenuQuery(
                source.readString()!!,
                LocationInfo.CREATOR.createFromParcel(source),
                FulfilmentMode.valueOf(source.readString()!!),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<MenuQuery>(size)
        }
    }
}
