/*
 * Lets the two delivery modes travel in a Parcel by writing the constant's name and rebuilding it
 * with valueOf, so writeToParcel and the creator must stay in step.
 */
package app.menu.landingpage

import android.os.Parcel
import android.os.Parcelable

enum class DeliveryType : Parcelable {
    DRONE,
    ROBOT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class DeliveryTypeCreator : Parcelable.Creator<DeliveryType> {
        override fun createFromParcel(parcel: Parcel): DeliveryType {
            // Throws if the parcel holds null or a name that matches no constant.
            return DeliveryType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeliveryType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryType> = DeliveryTypeCreator()
    }
}
