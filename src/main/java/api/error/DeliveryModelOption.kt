/*
 * Describes one delivery model choice with an optional fee, availability, reason and selected
 * flag, and writes it to a Parcel. writeToParcel and the creator must keep the same field order:
 * model name, fee flag and fee, available, reason, isSelected.
 */
package api.error

import android.os.Parcel
import android.os.Parcelable

data class DeliveryModelOption(
    val id: DeliveryModel,
    val fee: Double?,
    val available: Boolean,
    val unavailabilityReason: String,
    val isSelected: Boolean
) : Parcelable {
    object DeliveryModelOptionCreator : Parcelable.Creator<DeliveryModelOption> {
        override fun createFromParcel(parcel: Parcel): DeliveryModelOption {
            return DeliveryModelOption(
                id = DeliveryModel.CREATOR.createFromParcel(parcel),
                fee = if (parcel.readInt() == 0) null else parcel.readDouble(),
                available = parcel.readInt() != 0,
                unavailabilityReason = parcel.readString()!!,
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeliveryModelOption?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        if (fee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(fee)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (available) 1 else 0)
        dest.writeString(unavailabilityReason)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModelOption> = DeliveryModelOptionCreator
    }
}
