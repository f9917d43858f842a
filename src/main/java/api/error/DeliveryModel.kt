/*
 * Lists the delivery models, each with a display name, and makes them Parcelable. The parcel holds
 * the constant's name rather than modelName, and valueOf reads it back. fromModelName maps display
 * names to constants.
 */
package api.error

import android.os.Parcel
import android.os.Parcelable

enum class DeliveryModel(val modelName: String) : Parcelable {
    DRONE("Drone"),
    COURIER("Courier"),
    OTHER("Other");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryModel> = DeliveryModelCreator

        // Unknown model names fall back to OTHER
        fun fromModelName(modelName: String): DeliveryModel {
            // The match is exact and case-sensitive: "Drone" gives DRONE, but "drone" gives OTHER.
            return entries.firstOrNull { it.modelName == modelName }
                ?: return OTHER
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes "DRONE", not "Drone", so a reader must use valueOf and not fromModelName.
        dest.writeString(name)
    }

    object DeliveryModelCreator : Parcelable.Creator<DeliveryModel> {
        override fun createFromParcel(parcel: Parcel): DeliveryModel {
            return DeliveryModel.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeliveryModel?> {
            return arrayOfNulls(size)
        }

    }

}
