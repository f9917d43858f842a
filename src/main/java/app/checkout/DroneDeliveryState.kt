/*
 * Holds the drone delivery part of checkout: whether it is enabled, the chosen and offered
 * delivery model options, and the consent, error and tipping flags. writeToParcel and CREATOR walk
 * the fields in the same fixed order, with a presence flag before the nullable method and a count
 * before the list, so a restored state matches the one written.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable

data class DroneDeliveryState(
    val isDroneDeliveryEnabled: Boolean = false,
    val deliveryMethod: DisplayDeliveryModelOption? = null,
    val deliveryModelOptions: List<DisplayDeliveryModelOption> = emptyList(),
    val isDroneDeliveryConsentGiven: Boolean = false,
    val showDroneDeliveryError: Boolean = false,
    val showTipping: Boolean = true,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DroneDeliveryState> = object : Parcelable.Creator<DroneDeliveryState> {
            override fun createFromParcel(parcel: Parcel): DroneDeliveryState {
                val isDroneDeliveryEnabled = parcel.readInt() != 0
                var deliveryMethod: DisplayDeliveryModelOption? = null
                // A 1 written by writeToParcel means a DisplayDeliveryModelOption follows; a 0
                // means nothing was written and deliveryMethod stays null.
                if (parcel.readInt() != 0) {
                    deliveryMethod = DisplayDeliveryModelOption.CREATOR.createFromParcel(parcel)
                }
                // The count written before the list says how many options to read, so 2 makes the
                // loop read two options before reaching the consent flag.
                val size = parcel.readInt()
                val options = ArrayList<DisplayDeliveryModelOption>(size)
                for (index in 0 until size) {
                    options.add(DisplayDeliveryModelOption.CREATOR.createFromParcel(parcel))
                }
                val isDroneDeliveryConsentGiven = parcel.readInt() != 0
                val showDroneDeliveryError = parcel.readInt() != 0
                // Taken from the parcel, so a saved false stays false here rather than falling
                // back to the constructor default of true.
                val showTipping = parcel.readInt() != 0
                return DroneDeliveryState(
                    isDroneDeliveryEnabled = isDroneDeliveryEnabled,
                    deliveryMethod = deliveryMethod,
                    deliveryModelOptions = options,
                    isDroneDeliveryConsentGiven = isDroneDeliveryConsentGiven,
                    showDroneDeliveryError = showDroneDeliveryError,
                    showTipping = showTipping,
                )
            }

            override fun newArray(size: Int): Array<DroneDeliveryState?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isDroneDeliveryEnabled) 1 else 0)
        if (deliveryMethod != null) {
            dest.writeInt(1)
            deliveryMethod.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(deliveryModelOptions.size)
        deliveryModelOptions.forEach { option -> option.writeToParcel(dest, flags) }
        dest.writeInt(if (isDroneDeliveryConsentGiven) 1 else 0)
        dest.writeInt(if (showDroneDeliveryError) 1 else 0)
        dest.writeInt(if (showTipping) 1 else 0)
    }
}
