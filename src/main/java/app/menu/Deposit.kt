/*
 * Holds a deposit amount read from JSON and lets it be written to and rebuilt from an Android
 * Parcel. writeToParcel and Creator.createFromParcel must agree on order: value, then a presence
 * int for hasVariable with its value only when present, then the raw type string, so a null type
 * survives the round trip. equals and hashCode use the raw _type, so a missing type and an
 * explicit "inclusive" are unequal even though type returns the same for both.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Deposit(
    @SerializedName("Value") val value: Double,
    @SerializedName("HasVariable") val hasVariable: Boolean?,
    @SerializedName("Type") private val _type: String?
) : Parcelable {
    val type: String
        get() = this._type ?: "inclusive"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        // Null writes just 0; true writes 1 then 1, and false writes 1 then 0, so the reader takes
        // one int or two.
        if (hasVariable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVariable) 1 else 0)
        }
        dest.writeString(_type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Deposit) {
            return false
        }
        if (this.value.compareTo(other.value) != 0) {
            return false
        }
        if (this.hasVariable != other.hasVariable) {
            return false
        }
        if (this._type != other._type) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 31 * (31 * value.hashCode() + (hasVariable?.hashCode() ?: 0)) + (_type?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Deposit(value=" + this.value + ", hasVariable=" + this.hasVariable + ", _type=" + this._type + ')'
    }

    class Creator : Parcelable.Creator<Deposit> {
        override fun createFromParcel(parcel: Parcel): Deposit {
            return Deposit(
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Deposit?> {
            return arrayOfNulls<Deposit>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deposit> = Creator()
    }
}
