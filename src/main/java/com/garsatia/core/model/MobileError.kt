/*
 * Carries one error report, with a platform message and optional SDK metadata, through
 * kotlinx.serialization and Parcel; it can be built from a parsed GarsatiaJSONError.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, platformError uses the key error and sdkError uses the key metadata.
 */
@Serializable
data class MobileError(
  val timestamp: Long,
  val traceId: String? = null,
  val source: String?,
  @SerialName("error")
  val platformError: String?,
  @SerialName("metadata")
  val sdkError: ErrorMetadata? = null,
) : Parcelable {

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<MobileError> =
      object : Parcelable.Creator<MobileError> {
        // Reads the four scalar fields, then a presence int: 0 leaves sdkError null, and any other
        // value hands the rest of the parcel to ErrorMetadata.CREATOR.
        override fun createFromParcel(source: Parcel): MobileError =
          MobileError(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) {
              null
            } else {
              ErrorMetadata.CREATOR.createFromParcel(source)
            },
          )

        override fun newArray(size: Int): Array<out MobileError?> = arrayOfNulls<MobileError>(size)
      }
  }

  /**
   * Takes timestamp, traceId and error text from the parsed error and adds the caller's source and
   * metadata.
   */
  constructor(
    garsatiaJSONError: GarsatiaJSONError,
    source: String?,
    sdkError: ErrorMetadata?,
  ) : this(
    garsatiaJSONError.timestamp,
    garsatiaJSONError.traceId,
    source,
    garsatiaJSONError.error,
    sdkError,
  )

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(timestamp)
    dest.writeString(traceId)
    dest.writeString(source)
    dest.writeString(platformError)
    // When present, ErrorMetadata writes its own fields right after the flag.
    if (sdkError == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      sdkError.writeToParcel(dest, flags)
    }
  }
}
