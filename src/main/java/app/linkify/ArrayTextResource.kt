/*
 * Holds a reference to one entry of an array resource, by array id and position, as a UiText that
 * can be written to and rebuilt from a Parcel.
 */
package app.linkify

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.compose.runtime.Stable

@Stable
internal data class ArrayTextResource(
    @ArrayRes val arrayId: Int,
    val index: Int,
) : UiText() {

    override fun describeContents() = 0
    /**
     * Writes arrayId and then index; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(arrayId)
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArrayTextResource> = ArrayTextResourceCreator()
    }

    class ArrayTextResourceCreator : Parcelable.Creator<ArrayTextResource> {
        override fun createFromParcel(parcel: Parcel) = ArrayTextResource(
            arrayId = parcel.readInt(),
            index = parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<ArrayTextResource>(size)
    }
}
