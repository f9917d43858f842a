/*
 * Describes what the delivery options section shows: either nothing, or a Display with title text,
 * voucher, fee and several optional sub-options. Each case is written to a Parcel by hand. Hide
 * writes one int, and its CREATOR reads and discards it before returning the singleton. Display
 * writes the title through the platform's nullable Parcelable helpers, then the voucher code and
 * fee, then five nullable fields, each preceded by a 1 or 0 marker; its CREATOR reads them in the
 * same order. BenefitRenewalTracking is a nested value written as plain fields, with booleans as
 * ints. No subtype tag is written, so a reader must know which CREATOR to call.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.utilities.text.TextResource

sealed interface DeliveryOptionsState : Parcelable {

    object Hide : DeliveryOptionsState {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(1)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hide) return false
            return true
        }

        // Fixed hash for the singleton
        override fun hashCode() = 1709765441

        override fun toString() = "Hide"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Hide> {
            override fun createFromParcel(parcel: Parcel): Hide = with(parcel) {
                // Drops the marker int so that later reads from a shared parcel stay aligned.
                readInt()
                Hide
            }

            override fun newArray(size: Int) = arrayOfNulls<Hide>(size)
        }
    }

    data class Display(
        val titleSectionText: TextResource?,
        val voucherCode: String,
        val deliveryFee: Double,
        val benefitRenewalTracking: BenefitRenewalTracking?,
        val freeDeliveryOption: FreeDeliveryOptionState?,
        val deliveryFeeOption: DeliveryFeeOption?,
        val oneTimePurchaseOption: OneTimePurchaseOption?,
        val deliveryBenefitRenewalOption: FreeDeliveryOptionState?,
    ) : DeliveryOptionsState {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // writeParcelable records null on its own, so the title needs no separate marker; it
            // is read back with this class's class loader.
            writeParcelable(titleSectionText, flags)
            // voucherCode is a non-null String, and the reader asserts this with !!, so a real
            // string must be written here.
            writeString(voucherCode)
            writeDouble(deliveryFee)
            // Each nullable field below follows the same pattern: a 1 followed by its fields, or
            // just a 0. Example: with only deliveryFeeOption set, enabled and not selected, this
            // section writes 0, 0, 1, 1, 0, 0, 0.
            benefitRenewalTracking?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)

            freeDeliveryOption?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)


            deliveryFeeOption?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)

            oneTimePurchaseOption?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)

            // deliveryBenefitRenewalOption has the same FreeDeliveryOptionState type as
            // freeDeliveryOption, so the reader tells the two apart only by their position in the
            // parcel.
            deliveryBenefitRenewalOption?.let {
                writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
        }

        data class BenefitRenewalTracking(
            val voucherCode: String,
            val voucherAmount: Double,
            val duration: Int,
            val price: Double,
            val isCommercialPartnership: Boolean,
            val isMembershipEnabled: Boolean
        ) : Parcelable {
            override fun describeContents() = 0

            /**
             * Fields are written in constructor order with booleans as 1 or 0, and the CREATOR
             * below reads them in that order, treating any nonzero int as true.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(voucherCode)
                writeDouble(voucherAmount)
                writeInt(duration)
                writeDouble(price)
                writeInt(if (isCommercialPartnership) 1 else 0)
                writeInt(if (isMembershipEnabled) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<BenefitRenewalTracking> {
                    override fun createFromParcel(parcel: Parcel) = with(parcel) {
                        BenefitRenewalTracking(
                            voucherCode = readString()!!,
                            voucherAmount = readDouble(),
                            duration = readInt(),
                            price = readDouble(),
                            isCommercialPartnership = readInt() != 0,
                            isMembershipEnabled = readInt() != 0
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<BenefitRenewalTracking>(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Display> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    val titleSectionText = readParcelable<TextResource>(
                        Display::class.java.classLoader
                    )
                    val voucherCode = readString()!!
                    val deliveryFee = readDouble()
                    // The local names here differ from the fields they fill, so match each read to
                    // the write order rather than to the names: this first block fills
                    // benefitRenewalTracking and the last fills deliveryBenefitRenewalOption.
                    val deliveryFeeVoucherAppliedOption = if (parcel.readInt() == 0) null else
                        BenefitRenewalTracking.CREATOR.createFromParcel(this)
                    val freeDeliveryOption = if (readInt() == 0) null else
                        FreeDeliveryOptionState.CREATOR.createFromParcel(this)

                    val deliveryFeeOption = if (readInt() == 0) null else
                        DeliveryFeeOption.CREATOR.createFromParcel(this)

                    val oneTimePurchaseOption = if (readInt() == 0) null else
                        OneTimePurchaseOption.CREATOR.createFromParcel(this)

                    val upgradeDeliveryOption = if (readInt() == 0) null else
                        FreeDeliveryOptionState.CREATOR.createFromParcel(this)

                    Display(
                        titleSectionText = titleSectionText,
                        voucherCode = voucherCode,
                        deliveryFee = deliveryFee,
                        benefitRenewalTracking = deliveryFeeVoucherAppliedOption,
                        freeDeliveryOption = freeDeliveryOption,
                        deliveryFeeOption = deliveryFeeOption,
                        oneTimePurchaseOption = oneTimePurchaseOption,
                        deliveryBenefitRenewalOption = upgradeDeliveryOption
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Display>(size)
            }
        }
    }
}
