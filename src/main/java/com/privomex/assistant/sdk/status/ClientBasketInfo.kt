/*
 * Holds a basket summary that travels as JSON through kotlinx serialization under fixed field
 * names, and between Android components as a Parcel. The parcel writer and the CREATOR reader must
 * handle the seven fields in the same order and types, or values land in the wrong fields.
 */
package com.privomex.assistant.sdk.status

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientBasketInfo(
    @SerialName("basketId") val basketId: String,
    @SerialName("restaurantSeoName") val restaurantSeoName: String,
    @SerialName("menuGroupId") val menuGroupId: String,
    @SerialName("serviceType") val serviceType: String,
    @SerialName("total") val total: Double = 0.0,
    @SerialName("subTotal") val subTotal: Double = 0.0,
    @SerialName("itemCount") val itemCount: Int = 0,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(basketId)
        dest.writeString(restaurantSeoName)
        dest.writeString(menuGroupId)
        dest.writeString(serviceType)
        dest.writeDouble(total)
        dest.writeDouble(subTotal)
        dest.writeInt(itemCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientBasketInfo> = object : Parcelable.Creator<ClientBasketInfo> {
            override fun createFromParcel(parcel: Parcel) = ClientBasketInfo(
                basketId = parcel.readString()!!,
                restaurantSeoName = parcel.readString()!!,
                menuGroupId = parcel.readString()!!,
                serviceType = parcel.readString()!!,
                total = parcel.readDouble(),
                subTotal = parcel.readDouble(),
                itemCount = parcel.readInt()
            )

            // Returns an all-null array of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<ClientBasketInfo?> = arrayOfNulls(size)
        }
    }
}
