/*
 * Holds the UI state of the payment partner screen. That state is two lists of payment options,
 * several loading and result flags for deleting a saved method, and a brand name. writeToParcel
 * writes each list as a count followed by its items, then the flags as ints, then the string.
 * Creator.createFromParcel reads back in exactly that order. Saved methods are parcelled through
 * DisplaySavedPaymentMethod's own creator, so its field order forms part of this layout too.
 */
package com.renvalio.payments.paymentproviders.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.cash.DisplayPaymentMethod
import kotlinx.parcelize.parcelableCreator

data class PaymentPartnerUiModel(
    val paymentOptions: List<DisplayPaymentMethod> = emptyList(),
    val savedPaymentOptions: List<DisplaySavedPaymentMethod> = emptyList(),
    val isDeleteSavedPaypalTokenLoading: Boolean = false,
    val isDeleteSavedPaypalTokenSuccess: Boolean = false,
    val isDeleteSavedPaymentMethodLoading: Boolean = false,
    val recurringPaymentFirstTimeUser: Boolean = false,
    val isRecurringPaymentChecked: Boolean = false,
    val isDeletedPaymentWasLastUsedPayment: Boolean = false,
    val isDeletedPaymentWasPreselected: Boolean =  false,
    val brandPlusName: String = "",
) : Parcelable {
    companion object {
        /**
         * Static CREATOR field that Android uses to rebuild this model from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentPartnerUiModel> = Creator()
    }

    /**
     * For example, two options, one saved method and default flags are read as: int 2, two option
     * records, int 1, one saved record, seven 0 ints, then the brand string.
     */
    class Creator : Parcelable.Creator<PaymentPartnerUiModel> {
        override fun createFromParcel(parcel: Parcel): PaymentPartnerUiModel {
            return PaymentPartnerUiModel(
                // Each list is a count followed by the items, as written by writeToParcel
                paymentOptions = List(parcel.readInt()) { parcelableCreator<DisplayPaymentMethod>().createFromParcel(parcel) },
                savedPaymentOptions = List(parcel.readInt()) {
                    // Each saved record is read using DisplaySavedPaymentMethod's field order,
                    // which stays in step with that class's writeToParcel.
                    DisplaySavedPaymentMethod.CREATOR.createFromParcel(parcel)
                },
                isDeleteSavedPaypalTokenLoading = parcel.readInt() != 0,
                isDeleteSavedPaypalTokenSuccess = parcel.readInt() != 0,
                isDeleteSavedPaymentMethodLoading = parcel.readInt() != 0,
                recurringPaymentFirstTimeUser = parcel.readInt() != 0,
                isRecurringPaymentChecked = parcel.readInt() != 0,
                isDeletedPaymentWasLastUsedPayment = parcel.readInt() != 0,
                isDeletedPaymentWasPreselected = parcel.readInt() != 0,
                brandPlusName = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PaymentPartnerUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The writes follow the reads in Creator.createFromParcel one for one, and an empty list
     * writes only its count of 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(paymentOptions.size)
            paymentOptions.forEach {
                // Inside apply, `this` is dest, so each item writes itself into the same parcel
                // right after its count.
                it.writeToParcel(this, flags)
            }
            writeInt(savedPaymentOptions.size)
            savedPaymentOptions.forEach {
                it.writeToParcel(this, flags)
            }
            // Each flag is written as 1 or 0 in the order the constructor reads them back.
            writeInt(if (isDeleteSavedPaypalTokenLoading) 1 else 0)
            writeInt(if (isDeleteSavedPaypalTokenSuccess) 1 else 0)
            writeInt(if (isDeleteSavedPaymentMethodLoading) 1 else 0)
            writeInt(if (recurringPaymentFirstTimeUser) 1 else 0)
            writeInt(if (isRecurringPaymentChecked) 1 else 0)
            writeInt(if (isDeletedPaymentWasLastUsedPayment) 1 else 0)
            writeInt(if (isDeletedPaymentWasPreselected) 1 else 0)
            // The brand name comes last and is read back with `!!`, which holds because the
            // property is a non-null String.
            writeString(brandPlusName)
        }
    }

}
