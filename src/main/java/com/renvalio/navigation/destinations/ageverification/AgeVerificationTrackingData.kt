/*
 * Carries partner, basket and fee figures as a Parcelable so they can travel in an Intent or
 * Bundle. writeToParcel and TrackingDataCreator.createFromParcel must handle the five values in
 * the same order, two strings then three doubles, because the parcel stores values by position and
 * not by name.
 */
package com.renvalio.navigation.destinations.ageverification

import android.os.Parcel
import android.os.Parcelable

data class AgeVerificationTrackingData constructor(
  val partnerId: String,
  val basketId: String,
  val basketTotal: Double,
  val deliveryFee: Double,
  val serviceFee: Double
) : Parcelable {

  class TrackingDataCreator : Parcelable.Creator<AgeVerificationTrackingData> {
    override fun createFromParcel(parcel: Parcel): AgeVerificationTrackingData {
      // If the parcel holds a null string here, the !! throws NullPointerException instead of
      // building an object with a missing id.
      return AgeVerificationTrackingData(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
      )
    }

    override fun newArray(size: Int): Array<AgeVerificationTrackingData?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(partnerId)
    parcel.writeString(basketId)
    parcel.writeDouble(basketTotal)
    parcel.writeDouble(deliveryFee)
    parcel.writeDouble(serviceFee)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AgeVerificationTrackingData> = AgeVerificationTrackingData.TrackingDataCreator()
  }
}
