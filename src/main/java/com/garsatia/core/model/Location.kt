/*
 * Holds one location fix with every reading stored as text, built from a platform
 * android.location.Location, serialized with kotlinx.serialization and sent through a Parcel.
 * writeToParcel and CREATOR must write and read the same fields in the same order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import location.isMockedLocation

/**
 * In JSON, provider uses the key eventName; every other property uses its own name.
 */
@Serializable
data class Location(
  val accuracy: String?,
  val altitude: String?,
  val bearing: String?,
  val elapsedRealtimeNanos: String?,
  val latitude: String?,
  val longitude: String?,
  @SerialName("eventName")
  val provider: String?,
  val speed: String?,
  val time: String?,
  val isMockLocation: Boolean?,
) : Parcelable {

  /**
   * toString on a nullable receiver turns a null androidLocation or provider into the text "null"
   * rather than a null field; only isMockLocation stays null.
   */
  constructor(androidLocation: android.location.Location?) : this(
    accuracy = androidLocation?.accuracy.toString(),
    altitude = androidLocation?.altitude.toString(),
    bearing = androidLocation?.bearing.toString(),
    elapsedRealtimeNanos = androidLocation?.elapsedRealtimeNanos.toString(),
    latitude = androidLocation?.latitude.toString(),
    longitude = androidLocation?.longitude.toString(),
    provider = androidLocation?.provider.toString(),
    speed = androidLocation?.speed.toString(),
    time = androidLocation?.time.toString(),
    isMockLocation = androidLocation?.isMockedLocation(),
  )

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<Location> =
      object : Parcelable.Creator<Location> {
        // Reads fields in writeToParcel's order; the trailing ints decode the nullable Boolean,
        // e.g. 1 then 0 gives false, while a leading 0 gives null.
        override fun createFromParcel(input: Parcel) =
          Location(
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            input.readString(),
            if (input.readInt() == 0) null else input.readInt() != 0,
          )

        override fun newArray(size: Int) = arrayOfNulls<Location>(size)
      }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(output: Parcel, i: Int) {
    output.apply {
      writeString(accuracy)
      writeString(altitude)
      writeString(bearing)
      writeString(elapsedRealtimeNanos)
      writeString(latitude)
      writeString(longitude)
      writeString(provider)
      writeString(speed)
      writeString(time)
      // The nullable Boolean is written as a presence int and then, only when present, 1 for true
      // or 0 for false.
      isMockLocation.let {
        if (it == null) {
          writeInt(0)
        } else {
          writeInt(1)
          writeInt(if (it) 1 else 0)
        }
      }
    }
  }
}
