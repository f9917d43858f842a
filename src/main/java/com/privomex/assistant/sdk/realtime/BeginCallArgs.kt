/*
 * Bundles the token, endpoint, chat and tenant identifiers, optional location, locale, basket and
 * time zone, and the call-screen intent, so they can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order and BeginCallArgsCreator reads them
 * back in exactly that order, so any added or reordered field must change in both places.
 */
package com.privomex.assistant.sdk.realtime

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.privomex.assistant.sdk.status.ClientBasketInfo

data class BeginCallArgs internal constructor(
    val authToken: String,
    val realtimeApiUrl: String,
    val chatId: String,
    val tenant: String,
    val postcode: String?,
    val latitude: Double?,
    val longitude: Double?,
    val locale: String?,
    val basketInfo: ClientBasketInfo?,
    val timeZoneId: String?,
    val callScreenIntent: Intent,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BeginCallArgs> = BeginCallArgsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authToken)
        dest.writeString(realtimeApiUrl)
        dest.writeString(chatId)
        dest.writeString(tenant)
        dest.writeString(postcode)
        // Nullable values are prefixed with a 0/1 presence flag.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(locale)
        if (basketInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Basket info is written inline rather than through writeParcelable, so the reader
            // must call ClientBasketInfo.CREATOR directly instead of readParcelable.
            basketInfo.writeToParcel(dest, flags)
        }
        dest.writeString(timeZoneId)
        // writeParcelable also records the intent's class name, which readParcelable resolves with
        // this class's class loader.
        dest.writeParcelable(callScreenIntent, flags)
    }
}

private class BeginCallArgsCreator : Parcelable.Creator<BeginCallArgs> {
    override fun createFromParcel(parcel: Parcel): BeginCallArgs {
        // The non-null assertions throw if a required string reads back as null, for example when
        // the parcel was not produced by writeToParcel.
        return BeginCallArgs(
            authToken = parcel.readString()!!,
            realtimeApiUrl = parcel.readString()!!,
            chatId = parcel.readString()!!,
            tenant = parcel.readString()!!,
            postcode = parcel.readString(),
            latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            locale = parcel.readString(),
            basketInfo = if (parcel.readInt() == 0) null else ClientBasketInfo.CREATOR.createFromParcel(
                parcel
            ),
            timeZoneId = parcel.readString(),
            callScreenIntent = parcel.readParcelable(BeginCallArgs::class.java.classLoader)!!,
        )
    }

    override fun newArray(size: Int): Array<out BeginCallArgs?> {
        return arrayOfNulls(size)
    }
}
