package com.renvalio.utilities.text

import android.os.Parcel
import android.os.Parcelable

/**
 * Text data found with a textual array
 *
 * @param arrayId id of the array (`R.array.*`)
 * @param index location in the array
 */
data class ArrayTextResource(
    val arrayId: Int,
    val index: Int
) : TextResource() {

    override fun describeContents(): Int {
        // 0 because nothing written here is a file descriptor.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads arrayId and then index, so this write order must stay the same.
        dest.writeInt(arrayId)
        dest.writeInt(index)
    }

    class ArrayTextResourceCreator: Parcelable.Creator<ArrayTextResource> {
        override fun createFromParcel(parcel: Parcel): ArrayTextResource {
            return ArrayTextResource(
                arrayId = parcel.readInt(),
                index = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ArrayTextResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused") // Used by Parcelable
        val CREATOR: Parcelable.Creator<ArrayTextResource> = ArrayTextResourceCreator()
    }
}
