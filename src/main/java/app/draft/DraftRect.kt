/*
 * Holds a rectangle's four edge coordinates together with its bitmap, and lets it cross Android
 * component or process boundaries as a Parcelable. writeToParcel and CREATOR must write and read
 * the fields in the same order.
 */
package app.draft

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class DraftRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val bitmap: Bitmap
) : Parcelable {

    /**
     * Computed on each read and never stored, so it is negative when bottom is less than top; for
     * example, top 10 and bottom 4 give -6.
     */
    val height: Float
        get() = bottom - top

    val width: Float
        get() = right - left

    override fun toString(): String {
        return "UbDraft(left=$left, top=$top, right=$right, bottom=$bottom, bitmap=$bitmap)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(left)
        parcel.writeFloat(top)
        parcel.writeFloat(right)
        parcel.writeFloat(bottom)
        parcel.writeParcelable(bitmap, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DraftRect> {
            override fun createFromParcel(parcel: Parcel): DraftRect {
                // The named arguments are read in parcel order (left, top, right, bottom, bitmap),
                // and the !! throws NullPointerException if the parcel yields no bitmap.
                return DraftRect(
                    left = parcel.readFloat(),
                    top = parcel.readFloat(),
                    right = parcel.readFloat(),
                    bottom = parcel.readFloat(),
                    bitmap = parcel.readParcelable<Bitmap>(DraftRect::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<DraftRect?> {
                return arrayOfNulls(size)
            }
        }
    }
}
