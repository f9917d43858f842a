/*
 * Parcelable display model naming an item that cannot be used in a group order. Its only state is
 * the item name, written as one string and read back with a non-null assertion, so a null there
 * makes createFromParcel throw; equality and hash both come from that name.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

class GroupOrderItemUnavailable(
    val itemName: String
) : ParcelableDisplayModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupOrderItemUnavailable> = ItemUnavailableCreator()
    }

    /**
     * A separate creator class, held as the static CREATOR, lets the framework build instances and
     * arrays.
     */
    class ItemUnavailableCreator : Parcelable.Creator<GroupOrderItemUnavailable> {
        override fun createFromParcel(parcel: Parcel): GroupOrderItemUnavailable {
            return GroupOrderItemUnavailable(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GroupOrderItemUnavailable?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupOrderItemUnavailable) return false

        if (itemName != other.itemName) return false

        return true
    }

    override fun hashCode(): Int {
        return itemName.hashCode()
    }

    override fun toString(): String {
        return "GroupOrderItemUnavailable(itemName=$itemName)"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(itemName)
    }
}
