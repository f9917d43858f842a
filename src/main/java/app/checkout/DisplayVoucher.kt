/*
 * Holds the voucher state shown at checkout and parcels it so it can be restored across Android
 * components. Every field has a default, so DisplayVoucher() gives an empty, invalid, user-typed
 * voucher. writeToParcel and the Parcel constructor list all thirteen fields in the same order,
 * with booleans stored as 1/0 ints and UiText and CheckoutInput values stored as nested
 * Parcelables.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.checkout.action.CheckoutInput
import app.linkify.UiText

data class DisplayVoucher(
    val hasVouchers: Boolean = false,
    val hasNoServiceFee: Boolean = false,
    val voucher: String = "",
    val voucherAmountFormatted: String = "",
    val isVoucherValid: Boolean = false,
    val isVoucherLoading: Boolean = false,
    val isUnlimitedFreeDelivery: Boolean = false,
    val source: CheckoutInput = CheckoutInput.UserTyped,
    val voucherLabel: UiText = UiText.fromString(""),
    val isVoucherAddressAvailable: Boolean = true,
    val isVoucherCodeVisible: Boolean = true,
    val category: String? = null,
    val autoApplyErrorText: UiText = UiText.fromString("")
) : Parcelable {

    /**
     * Reads are positional and mirror writeToParcel. A new field must go at the same position in
     * both methods, or every later value is read from the wrong slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt()!= 0,
        parcel.readInt() != 0,
        parcel.readParcelable(DisplayVoucher::class.java.classLoader)!!,
        parcel.readParcelable(DisplayVoucher::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readParcelable(DisplayVoucher::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasVouchers) 1 else 0)
        parcel.writeInt(if (hasNoServiceFee) 1 else 0)
        parcel.writeString(voucher)
        parcel.writeString(voucherAmountFormatted)
        parcel.writeInt(if (isVoucherValid) 1 else 0)
        parcel.writeInt(if (isVoucherLoading) 1 else 0)
        parcel.writeInt(if (isUnlimitedFreeDelivery) 1 else 0)
        parcel.writeParcelable(source, flags)
        parcel.writeParcelable(voucherLabel, flags)
        parcel.writeInt(if (isVoucherAddressAvailable) 1 else 0)
        parcel.writeInt(if (isVoucherCodeVisible) 1 else 0)
        parcel.writeString(category)
        parcel.writeParcelable(autoApplyErrorText, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayVoucher> {
        override fun createFromParcel(parcel: Parcel): DisplayVoucher {
            return DisplayVoucher(parcel)
        }

        override fun newArray(size: Int): Array<DisplayVoucher?> {
            return arrayOfNulls(size)
        }
    }
}
