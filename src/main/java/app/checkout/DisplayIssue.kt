package app.checkout

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable value class around a single code string. Equality and hash depend only on code, so
 * two instances with the same code count as one key in sets and maps.
 */
class DisplayIssue(
    val code: String
) : Parcelable {
    /**
     * Reads back the one string that writeToParcel stored; if the parcel holds null there, the !!
     * throws, because code is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if (other !is DisplayIssue) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String = "DisplayIssue(code=$code)"

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(code)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayIssue> = object : Parcelable.Creator<DisplayIssue> {
            override fun createFromParcel(source: Parcel): DisplayIssue {
                return DisplayIssue(source)
            }

            override fun newArray(size: Int): Array<DisplayIssue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
