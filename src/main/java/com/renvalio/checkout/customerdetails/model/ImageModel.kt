/*
 * Carries an image resource id and a tint flag, parcelled as two ints in a fixed order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class ImageModel(
    val imageId: Int,
    val tintedIcon: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(imageId)
        dest.writeInt(if (tintedIcon) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageModel> = ImageModelCreator()
    }

    class ImageModelCreator : Parcelable.Creator<ImageModel> {
        override fun createFromParcel(source: Parcel): ImageModel {
            // Arguments are evaluated left to right, so imageId is read first and the tint flag
            // second, as written. Any non-zero int reads as true.
            return ImageModel(source.readInt(), 0 != source.readInt())
        }

        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
