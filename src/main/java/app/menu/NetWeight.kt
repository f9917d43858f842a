/*
 * Holds a net weight read from JSON (amount, unit, optional quantity and optional variable flag)
 * and makes it Parcelable for Android. writeToParcel writes value, then unit, then each nullable
 * field as a presence int followed by its value only when present. Creator.createFromParcel must
 * read in exactly that order, or every later field shifts. equals and hashCode cover the same four
 * fields.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NetWeight(
    @SerializedName("Value") val value: Double,
    @SerializedName("Unit") val unit: String,
    @SerializedName("Quantity") val quantity: Int?,
    @SerializedName("HasVariable") val hasVariable: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(unit)
        // For quantity 3 this writes 1 then 3; for null it writes only 0, and the reader then
        // skips the second readInt.
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
        if (hasVariable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVariable) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetWeight) {
            return false
        }
        if (this.value.compareTo(other.value) != 0) {
            return false
        }
        if (this.unit != other.unit) {
            return false
        }
        if (this.quantity != other.quantity) {
            return false
        }
        if (this.hasVariable != other.hasVariable) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 31 * (31 *
                (31 * value.hashCode() + unit.hashCode()) + (quantity?.hashCode() ?: 0)) + (hasVariable?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NetWeight(value=" + this.value + ", unit=" + this.unit + ", quantity=" + this.quantity + ", hasVariable=" + this.hasVariable + ')'
    }

    class Creator : Parcelable.Creator<NetWeight> {
        override fun createFromParcel(parcel: Parcel): NetWeight {
            return NetWeight(
                parcel.readDouble(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NetWeight?> {
            return arrayOfNulls<NetWeight>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetWeight> = Creator()
    }
}
