/*
 * Holds a device's screen density, height and width for kotlinx.serialization or for passing
 * between Android components as a Parcelable. writeToParcel and ScreenInfoCreator must handle the
 * three ints in the same order.
 */
package com.garsatia.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Device Screen details and resolution attributes
 */
@Serializable
internal data class ScreenInfo(
    val screenDpi: Int,
    val screenHeight: Int,
    val screenWidth: Int,
) : Parcelable {
    private class ScreenInfoCreator : Parcelable.Creator<ScreenInfo> {
        override fun createFromParcel(parcel: Parcel): ScreenInfo {
            // Reads follow the write order in writeToParcel: dpi, height, width. Since all three
            // are plain ints, a reordering would silently swap values.
            val screenDpi = parcel.readInt()
            val screenHeight = parcel.readInt()
            val screenWidth = parcel.readInt()
            return ScreenInfo(
                screenDpi = screenDpi,
                screenHeight = screenHeight,
                screenWidth = screenWidth,
            )
        }

        override fun newArray(size: Int): Array<ScreenInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(screenDpi)
        dest.writeInt(screenHeight)
        dest.writeInt(screenWidth)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenInfo> = ScreenInfoCreator()
    }
}
