/*
 * Describes one delivery option for display and makes it Parcelable. The parcel constructor must
 * mirror writeToParcel's field order: name, then a presence flag plus the icon resource, then the
 * delivery charge, then the caption as a nested Parcelable, then the courier type by enum name.
 * The nested creator class is exposed as CREATOR so the framework can rebuild instances.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.linkify.UiText

data class DisplayDeliveryModelOption(
    val name: String,
    val iconRes: Int?,
    val deliveryCharge: String?,
    val caption: UiText?,
    val deliveryType: CourierType = CourierType.OTHER,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        parcel.readParcelable(DisplayDeliveryModelOption::class.java.classLoader),
        CourierType.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (iconRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconRes)
        }
        parcel.writeString(deliveryCharge)
        parcel.writeParcelable(caption, flags)
        // The constant's name is stored rather than its ordinal, so reading depends on names, not
        // declaration order.
        parcel.writeString(deliveryType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryModelOption> = DisplayDeliveryModelOptionCreator()
    }

    class DisplayDeliveryModelOptionCreator : Parcelable.Creator<DisplayDeliveryModelOption> {
        override fun createFromParcel(parcel: Parcel): DisplayDeliveryModelOption {
            return DisplayDeliveryModelOption(parcel)
        }

        override fun newArray(size: Int): Array<DisplayDeliveryModelOption?> {
            return arrayOfNulls(size)
        }
    }
}
