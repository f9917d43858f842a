/*
 * Holds the payment partner screen state and writes it by hand to an Android Parcel so it can be
 * restored from one. writeToParcel and the CREATOR's createFromParcel form a pair that must agree
 * field for field. Each list goes out as a size followed by its elements, then the seven flags as
 * ints, then the label string and the tracking params. Any change to the constructor's fields has
 * to be mirrored in both methods in the same order, or reads will shift and misinterpret later
 * values.
 */
package app.checkout.cash

import android.os.Parcel
import android.os.Parcelable
import checkout.dispatch.SelectPaymentMethodParams
import kotlinx.parcelize.parcelableCreator

/**
 * Contains all the properties needed to build the UIs for the payment partners
 */
data class PaymentPartnerUiModel(
    val paymentOptions: List<DisplayPaymentMethod> = emptyList(),
    val savedPaymentOptions: List<DisplayPaymentMethod> = emptyList(),
    val isDeleteSavedPaypalTokenLoading: Boolean = false,
    val isDeleteSavedPaypalTokenSuccess: Boolean = false,
    val isDeleteSavedPaymentMethodLoading: Boolean = false,
    val recurringPaymentFirstTimeUser: Boolean = false,
    val isRecurringPaymentChecked: Boolean = false,
    val isDeletedPaymentWasLastUsedPayment: Boolean = false,
    val isDeletedPaymentWasPreselected: Boolean = false,
    val brandPlusName: String = "",
    val selectPaymentMethodParams: SelectPaymentMethodParams = SelectPaymentMethodParams(),
) : Parcelable {
    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentPartnerUiModel> {
            override fun createFromParcel(parcel: Parcel): PaymentPartnerUiModel {
                // The count written first tells how many elements follow; an empty list reads as 0
                // and yields an empty ArrayList.
                val paymentOptionsCount = parcel.readInt()
                val paymentOptions = ArrayList<DisplayPaymentMethod>(paymentOptionsCount)
                repeat(paymentOptionsCount) {
                    // Elements were written with their own writeToParcel and no class name, so
                    // they are read back through the creator for the known type.
                    paymentOptions.add(parcelableCreator<DisplayPaymentMethod>().createFromParcel(parcel))
                }
                val savedPaymentOptionsCount = parcel.readInt()
                val savedPaymentOptions = ArrayList<DisplayPaymentMethod>(savedPaymentOptionsCount)
                repeat(savedPaymentOptionsCount) {
                    savedPaymentOptions.add(parcelableCreator<DisplayPaymentMethod>().createFromParcel(parcel))
                }
                // Flags travel as ints, 1 for true and 0 for false, and any nonzero value reads as
                // true.
                val isDeleteSavedPaypalTokenLoading = parcel.readInt() != 0
                val isDeleteSavedPaypalTokenSuccess = parcel.readInt() != 0
                val isDeleteSavedPaymentMethodLoading = parcel.readInt() != 0
                val recurringPaymentFirstTimeUser = parcel.readInt() != 0
                val isRecurringPaymentChecked = parcel.readInt() != 0
                val isDeletedPaymentWasLastUsedPayment = parcel.readInt() != 0
                val isDeletedPaymentWasPreselected = parcel.readInt() != 0
                // The writer always stores a non-null label, so a null here means the parcel is
                // out of step, and the !! throws.
                val brandPlusName = parcel.readString()!!
                // This model's class loader is passed so the nested Parcelable type can be
                // resolved while unmarshalling.
                val selectPaymentMethodParams = parcel.readParcelable<SelectPaymentMethodParams>(
                    PaymentPartnerUiModel::class.java.classLoader
                )!!
                return PaymentPartnerUiModel(
                    paymentOptions,
                    savedPaymentOptions,
                    isDeleteSavedPaypalTokenLoading,
                    isDeleteSavedPaypalTokenSuccess,
                    isDeleteSavedPaymentMethodLoading,
                    recurringPaymentFirstTimeUser,
                    isRecurringPaymentChecked,
                    isDeletedPaymentWasLastUsedPayment,
                    isDeletedPaymentWasPreselected,
                    brandPlusName,
                    selectPaymentMethodParams
                )
            }

            override fun newArray(size: Int): Array<PaymentPartnerUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentOptions.size)
        paymentOptions.forEach { method ->
            method.writeToParcel(dest, flags)
        }
        dest.writeInt(savedPaymentOptions.size)
        savedPaymentOptions.forEach { method ->
            method.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isDeleteSavedPaypalTokenLoading) 1 else 0)
        dest.writeInt(if (isDeleteSavedPaypalTokenSuccess) 1 else 0)
        dest.writeInt(if (isDeleteSavedPaymentMethodLoading) 1 else 0)
        dest.writeInt(if (recurringPaymentFirstTimeUser) 1 else 0)
        dest.writeInt(if (isRecurringPaymentChecked) 1 else 0)
        dest.writeInt(if (isDeletedPaymentWasLastUsedPayment) 1 else 0)
        dest.writeInt(if (isDeletedPaymentWasPreselected) 1 else 0)
        dest.writeString(brandPlusName)
        // Writes the params' class name along with them, which readParcelable needs to find the
        // right creator.
        dest.writeParcelable(selectPaymentMethodParams, flags)
    }
}
