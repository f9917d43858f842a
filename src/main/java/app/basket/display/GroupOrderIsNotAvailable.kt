/*
 * Singleton display model saying group ordering is unavailable; it still goes through a Parcel so
 * it can travel with the other ParcelableDisplayModel types.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data object GroupOrderIsNotAvailable : ParcelableDisplayModel {
    @JvmField
    val CREATOR: Parcelable.Creator<GroupOrderIsNotAvailable> = GroupOrderNotAvailableCreator()

    class GroupOrderNotAvailableCreator : Parcelable.Creator<GroupOrderIsNotAvailable> {
        override fun createFromParcel(parcel: Parcel): GroupOrderIsNotAvailable {
            // Consumes the marker int written by writeToParcel so the parcel position stays
            // aligned, then hands back the one shared instance.
            parcel.readInt()
            return GroupOrderIsNotAvailable
        }

        override fun newArray(size: Int): Array<GroupOrderIsNotAvailable?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The singleton carries no state; only a marker value is written.
        dest.writeInt(0x01)
    }
}
