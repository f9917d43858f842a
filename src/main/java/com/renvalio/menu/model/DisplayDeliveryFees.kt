/*
 * Bundles delivery fee data, meaning the minimum order value, a flat fee list, fee bands and two
 * flags, and parcels it in one fixed sequence. Lists go out as a count followed by their items, so
 * the Creator knows how many values to read before the next field.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFees(
    val minimumOrderValue: Double,
    val fees: List<Double>,
    val bands: List<DisplayDeliveryFeeBand>,
    val isDeliveryBenefit: Boolean,
    val isMovHigherThanBenefitMov: Boolean
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * For fees [1.5, 2.0] and one band the parcel holds the MOV double, 2, 1.5, 2.0, 1, the band's
     * fee and minimum doubles, then the two flag ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(minimumOrderValue)
        parcel.writeInt(fees.size)
        fees.forEach { fee ->
            parcel.writeDouble(fee)
        }
        parcel.writeInt(bands.size)
        // Bands are written inline with no type or null marker, so the reader must build each one
        // through DisplayDeliveryFeeBand.CREATOR.
        bands.forEach { feeBand ->
            feeBand.writeToParcel(parcel,flags)
        }
        parcel.writeInt(if (isDeliveryBenefit) 1 else 0)
        parcel.writeInt(if(isMovHigherThanBenefitMov) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = DisplayDeliveryFeesCreator()

        class DisplayDeliveryFeesCreator : Parcelable.Creator<DisplayDeliveryFees> {

            override fun createFromParcel(parcel: Parcel): DisplayDeliveryFees {
                val originalMov = parcel.readDouble()
                val fees = mutableListOf<Double>()
                val sizeOfFees = parcel.readInt()
                // A count of 0 skips the loop and leaves an empty list.
                for (index in 0 until sizeOfFees) {
                    fees.add(parcel.readDouble())
                }

                val deliveryFeeBands = mutableListOf<DisplayDeliveryFeeBand>()
                val sizeOfBands = parcel.readInt()
                for (index in 0 until sizeOfBands) {
                    deliveryFeeBands.add(
                        DisplayDeliveryFeeBand.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }

                // This first flag is the one written from isDeliveryBenefit and fills that
                // constructor position.
                val isUpdatedMov =  (parcel.readInt()!=0)
                val isMovHigherThanBenefitMov =  (parcel.readInt()!=0)
                return DisplayDeliveryFees(
                    originalMov,
                    fees,
                    deliveryFeeBands,
                   isUpdatedMov,
                    isMovHigherThanBenefitMov
                )
            }

            override fun newArray(size: Int): Array<DisplayDeliveryFees?> {
                return arrayOfNulls(size)
            }
        }
    }
}
