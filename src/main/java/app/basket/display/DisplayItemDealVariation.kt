/*
 * Carries a deal variation's id and name and can cross an Android Parcel. writeToParcel writes id
 * then name, and the creator reads two strings back in that same order, so writes and reads must
 * stay matched.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class DisplayItemDealVariation(
    val id: String,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayItemDealVariation> = DealVariationCreator()
    }

    class DealVariationCreator : Parcelable.Creator<DisplayItemDealVariation> {
        override fun createFromParcel(parcel: Parcel): DisplayItemDealVariation {
            return DisplayItemDealVariation(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DisplayItemDealVariation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayItemDealVariation) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String = "DisplayItemDealVariation(id=$id, name=$name)"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(id)
        dest.writeString(name)
    }
}
