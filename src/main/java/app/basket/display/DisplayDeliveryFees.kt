/*
 * Carries delivery fee data for display and serialises it into a Parcel by hand. writeToParcel and
 * the creator must agree on one field order: the minimum order value, a count-prefixed list of fee
 * doubles, a count-prefixed list of bands written by each band's own writeToParcel, and then two
 * booleans stored as ints.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFees(
    val minimumOrderValue: Double,
    val fees: List<Double>,
    val bands: List<DisplayDeliveryFeeBand>,
    val isDeliveryBenefit: Boolean,
    val isMovHigherThanBenefitMov: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryFees> = DisplayDeliveryFeesCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(minimumOrderValue)

        fees.let {
            dest.writeInt(it.size)
            it.forEach(dest::writeDouble)
        }

        bands.let {
            dest.writeInt(it.size)
            it.forEach { band -> band.writeToParcel(dest, flags) }
        }

        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isDeliveryBenefit) 1 else 0)
        dest.writeInt(if (isMovHigherThanBenefitMov) 1 else 0)
    }

    class DisplayDeliveryFeesCreator : Parcelable.Creator<DisplayDeliveryFees> {

        override fun createFromParcel(parcel: Parcel): DisplayDeliveryFees {
            return DisplayDeliveryFees(
                parcel.readDouble(),
                mutableListOf<Double>().apply {
                    repeat(parcel.readInt()) { add(parcel.readDouble()) }
                },
                mutableListOf<DisplayDeliveryFeeBand>().apply {
                    // Each band is decoded by the band creator, which consumes exactly the two
                    // doubles its writeToParcel wrote. An empty list writes a count of 0 and reads
                    // back as an empty list.
                    repeat(parcel.readInt()) {
                        add(DisplayDeliveryFeeBand.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DisplayDeliveryFees?> = arrayOfNulls(size)
    }
}
