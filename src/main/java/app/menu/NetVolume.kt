/*
 * Holds a net volume, read from JSON through the constructor's names: an amount, its unit, and an
 * optional quantity and variable flag. The class is passed between Android components as a
 * Parcelable, and Android finds its creator through the static CREATOR field. A Parcel carries no
 * field names, so writeToParcel and NetVolumeCreator must keep the same order. That order is a
 * double, then a string, then, for each nullable value, a presence flag followed by the value when
 * it is present.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NetVolume(
    @SerializedName("Value") val value: Double,
    @SerializedName("Unit") val unit: String,
    @SerializedName("Quantity") val quantity: Int?,
    @SerializedName("HasVariable") val hasVariable: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o is NetVolume) {
            if (java.lang.Double.compare(this.value, o.value) != 0) return false
            if (this.unit != o.unit) return false
            if (this.quantity != o.quantity) return false
            return this.hasVariable == o.hasVariable
        }
        return false
    }

    override fun hashCode(): Int {
        var h = value.hashCode()
        h = h * 31 + unit.hashCode()
        h = h * 31 + if (quantity == null) 0 else quantity.hashCode()
        h = h * 31 + if (hasVariable == null) 0 else hasVariable.hashCode()
        return h
    }

    override fun toString(): String {
        return ("NetVolume(value=" + value + ", unit=" + unit + ", quantity=" + quantity
                + ", hasVariable=" + hasVariable + ")")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(unit)
        // Nullable values are written as a presence flag followed by the value
        if (quantity == null) {
            dest.writeInt(0x00)
        } else {
            dest.writeInt(0x01)
            dest.writeInt(quantity)
        }
        if (hasVariable == null) {
            dest.writeInt(0x00)
        } else {
            dest.writeInt(0x01)
            // The Boolean is sent as an Int with only bit 0 used, so true writes 1 and false
            // writes 0; the reader treats any non-zero Int as true.
            var bitmask = 0
            if (hasVariable) bitmask = bitmask or 1
            dest.writeInt(bitmask)
        }
    }

    class NetVolumeCreator : Parcelable.Creator<NetVolume> {
        override fun createFromParcel(parcel: Parcel): NetVolume {
            // Kotlin evaluates arguments left to right, so the reads happen in write order. For
            // example, a null quantity and a true hasVariable write 0, 1, 1 after the string,
            // which read back as null, then flag 1 and value 1, giving true.
            return NetVolume(
                parcel.readDouble(), parcel.readString()!!, if (parcel.readInt() == 0x00) null
                else parcel.readInt(),
                if (parcel.readInt() == 0x00) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NetVolume?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetVolume> = NetVolumeCreator()
    }
}
