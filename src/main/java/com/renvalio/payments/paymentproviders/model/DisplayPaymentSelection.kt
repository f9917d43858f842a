/*
 * Carries one payment selection (choice ids, display texts, fee, one-click and subscription flags,
 * basket and partner ids) between Android components as a Parcelable. writeToParcel flattens the
 * fields into the Parcel in one fixed order, and CREATOR.createFromParcel reads them back in
 * exactly that order. The two methods must therefore change together: adding, removing or moving a
 * field on one side only shifts every later read. Nullable values and the text resource list put a
 * leading int, a presence flag or a size, ahead of their data.
 */
package com.renvalio.payments.paymentproviders.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.utilities.text.TextResource
import paymentoptions.PaymentOptions

/**
 * Every parameter has a default, so DisplayPaymentSelection() gives an empty selection: blank
 * strings, zero fee, null one-click flags, NONE source and no cash composition.
 * isRememberPaymentDetailsChecked is the only var, so a parcel holds whatever value it has when
 * written.
 */
data class DisplayPaymentSelection(
    val selectedPaymentTypeDisplay: String = "",
    val selectedPaymentType: String = "",
    val paymentOptionIconUrl: String = "",
    val paymentChoiceId: String = "",
    val paymentChoiceName: String = "",
    val fee: Double = 0.0,
    val hasOneClickPaymentDetails: Boolean? = null,
    val supportsOneClickPayment: Boolean? = null,
    var isRememberPaymentDetailsChecked: Boolean = true,
    val purchaseNumber: String = "",
    val isOnlinePayment: Boolean = true,
    val deductionsUnavailableTextResourceList: List<TextResource> = emptyList(),
    val isTippingForPaymentAllowed: Boolean = false,
    val hasNoServiceFeeForPayment: Boolean = false,
    val hasPaymentMethodOfflineRestriction: Boolean = false,
    val hasActiveMonthlyDeliverySubscription: Boolean = false,
    val hasActive90DaysDeliverySubscription: Boolean = false,
    val payPalPaymentBehaviour: String = "",
    val partnerId: String = "",
    val serviceType: String = "",
    val basketId: String = "",
    val savedPaymentChoiceId: String = "",
    val isNewPaymentOptions: Boolean = false,
    val subTitle: String = "",
    val source: PaymentOptions.Source = PaymentOptions.Source.NONE,
    val cashComposition: CashComposition? = null,
    val shouldShowCreditCardMembershipInformation: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because none of the written contents is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as ints, 1 for true and 0 for false, and the reader treats any nonzero int
     * as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(selectedPaymentTypeDisplay)
        writeString(selectedPaymentType)
        writeString(paymentOptionIconUrl)
        writeString(paymentChoiceId)
        writeString(paymentChoiceName)
        writeDouble(fee)
        // Nullable values are written as a presence flag followed by the value.
        if (hasOneClickPaymentDetails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // For example, null writes a single 0, false writes 1 then 0, and true writes 1 then
            // 1. This is how the reader knows whether a second int follows.
            writeInt(if (hasOneClickPaymentDetails) 1 else 0)
        }
        if (supportsOneClickPayment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (supportsOneClickPayment) 1 else 0)
        }
        // Inside with(dest) the bare receiver is the Parcel, so the label points explicitly at
        // this selection's property.
        writeInt(if (this@DisplayPaymentSelection.isRememberPaymentDetailsChecked) 1 else 0)
        writeString(purchaseNumber)
        writeInt(if (isOnlinePayment) 1 else 0)
        // The size comes first so the reader knows how many parcelables follow; an empty list
        // writes only a 0.
        writeInt(deductionsUnavailableTextResourceList.size)
        deductionsUnavailableTextResourceList.forEach {
            writeParcelable(it, flags)
        }
        writeInt(if (isTippingForPaymentAllowed) 1 else 0)
        writeInt(if (hasNoServiceFeeForPayment) 1 else 0)
        writeInt(if (hasPaymentMethodOfflineRestriction) 1 else 0)
        writeInt(if (hasActiveMonthlyDeliverySubscription) 1 else 0)
        writeInt(if (hasActive90DaysDeliverySubscription) 1 else 0)
        writeString(payPalPaymentBehaviour)
        writeString(partnerId)
        writeString(serviceType)
        writeString(basketId)
        writeString(savedPaymentChoiceId)
        writeInt(if (isNewPaymentOptions) 1 else 0)
        writeString(subTitle)
        // The enum is stored by constant name. On read, enumValueOf throws
        // IllegalArgumentException if the name is not a constant of PaymentOptions.Source.
        writeString(source.name)
        if (cashComposition == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // After the presence flag, CashComposition writes its own fields. The reader consumes
            // them through CashComposition.CREATOR, so those two must agree on their layout.
            cashComposition.writeToParcel(dest, flags)
        }
        writeInt(if (shouldShowCreditCardMembershipInformation) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayPaymentSelection> =
            object : Parcelable.Creator<DisplayPaymentSelection> {
                override fun createFromParcel(source: Parcel): DisplayPaymentSelection {
                    // Every string was written from a non-null field; if a null comes back anyway,
                    // the !! throws NullPointerException instead of building a selection.
                    val selectedPaymentTypeDisplay = source.readString()!!
                    val selectedPaymentType = source.readString()!!
                    val paymentOptionIconUrl = source.readString()!!
                    val paymentChoiceId = source.readString()!!
                    val paymentChoiceName = source.readString()!!
                    val fee = source.readDouble()
                    // The first int is the presence flag, and a second int is read only when it is
                    // nonzero, mirroring the one-or-two ints that were written.
                    val hasOneClickPaymentDetails = if (source.readInt() == 0) null else source.readInt() != 0
                    val supportsOneClickPayment = if (source.readInt() == 0) null else source.readInt() != 0
                    val isRememberPaymentDetailsChecked = source.readInt() != 0
                    val purchaseNumber = source.readString()!!
                    val isOnlinePayment = source.readInt() != 0
                    val textResourceListSize = source.readInt()
                    // The list is pre-sized, and repeat reads exactly the written count, so a
                    // count of 0 yields an empty list.
                    val textResourceList = ArrayList<TextResource>(textResourceListSize).apply {
                        repeat(textResourceListSize) {
                            // The class loader lets the Parcel instantiate TextResource; a null
                            // entry makes the !! throw.
                            add(source.readParcelable<TextResource>(DisplayPaymentSelection::class.java.classLoader)!!)
                        }
                    }
                    val isTippingForPaymentAllowed = source.readInt() != 0
                    val hasNoServiceFeeForPayment = source.readInt() != 0
                    val hasPaymentMethodOfflineRestriction = source.readInt() != 0
                    val hasActiveMonthlyDeliverySubscription = source.readInt() != 0
                    val hasActive90DaysDeliverySubscription = source.readInt() != 0
                    val payPalPaymentBehaviour = source.readString()!!
                    val partnerId = source.readString()!!
                    val serviceType = source.readString()!!
                    val basketId = source.readString()!!
                    val savedPaymentChoiceId = source.readString()!!
                    val isNewPaymentOptions = source.readInt() != 0
                    val subTitle = source.readString()!!
                    // Named source_source because the parameter source, the Parcel, hides the
                    // property name here.
                    val source_source = enumValueOf<PaymentOptions.Source>(source.readString()!!)
                    val cashComposition = if (source.readInt() != 0) CashComposition.CREATOR.createFromParcel(source) else null
                    val shouldShowCreditCardMembershipInformation = source.readInt() != 0
                    // Arguments are positional, and many neighbours share a type (Strings,
                    // Booleans), so a swapped pair would still compile but fill the wrong fields.
                    return DisplayPaymentSelection(
                        selectedPaymentTypeDisplay,
                        selectedPaymentType,
                        paymentOptionIconUrl,
                        paymentChoiceId,
                        paymentChoiceName,
                        fee,
                        hasOneClickPaymentDetails,
                        supportsOneClickPayment,
                        isRememberPaymentDetailsChecked,
                        purchaseNumber,
                        isOnlinePayment,
                        textResourceList,
                        isTippingForPaymentAllowed,
                        hasNoServiceFeeForPayment,
                        hasPaymentMethodOfflineRestriction,
                        hasActiveMonthlyDeliverySubscription,
                        hasActive90DaysDeliverySubscription,
                        payPalPaymentBehaviour,
                        partnerId,
                        serviceType,
                        basketId,
                        savedPaymentChoiceId,
                        isNewPaymentOptions,
                        subTitle,
                        source_source,
                        cashComposition,
                        shouldShowCreditCardMembershipInformation
                    )
                }

                // Returns a nullable array of the requested size, as the Creator contract
                // requires.
                override fun newArray(size: Int) = arrayOfNulls<DisplayPaymentSelection>(size)
            }
    }
}
