package app.checkout

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable pair of from and to strings, with value equality over both fields. writeToParcel
 * stores from and then to, and the Parcel constructor reads them back in that same order.
 */
class DisplayQuadaRa(
    val from: String,
    val to: String
) : Parcelable {
    /**
     * The read order must match writeToParcel: the first string becomes from and the second
     * becomes to. A null string throws through the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if (other !is DisplayQuadaRa) return false
        if (from != other.from) return false
        if (to != other.to) return false
        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        // The 31-multiplier combine keeps field order significant: if from hashes to 1 and to
        // hashes to 2, the result is 31*1+2 = 33, while swapping them gives 31*2+1 = 63.
        result = 31 * result + to.hashCode()
        return result
    }

    override fun toString(): String = "DisplayQuadaRa(from=$from, to=$to)"

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayQuadaRa> = object : Parcelable.Creator<DisplayQuadaRa> {
            override fun createFromParcel(source: Parcel): DisplayQuadaRa {
                return DisplayQuadaRa(source)
            }

            override fun newArray(size: Int): Array<DisplayQuadaRa?> {
                return arrayOfNulls(size)
            }
        }
    }
}
