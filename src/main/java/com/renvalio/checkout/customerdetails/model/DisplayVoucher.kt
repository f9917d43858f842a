/*
 * Holds the voucher state for the customer details screen and lets Android save or pass it as a
 * Parcel. writeToParcel writes the ten fields in constructor order, and DisplayVoucherCreator
 * reads them back in that same order, so the two lists must change together. The CREATOR field is
 * what Android's parceling looks up to rebuild the object.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import com.renvalio.utilities.text.TextResource

data class DisplayVoucher(
    val hasVouchers: Boolean = false,
    val hasNoServiceFee: Boolean = false,
    val voucher: String = "",
    val voucherAmountFormatted: String = "",
    val isVoucherValid: Boolean = false,
    val isVoucherLoading: Boolean = false,
    val isUnlimitedFreeDelivery: Boolean = false,
    val source: VoucherSource = VoucherSource.UserTyped,
    val voucherLabel: TextResource = TextResource.fromString(""),
    val isVoucherAddressAvailable: Boolean = true,
) :
    Parcelable {
    /**
     * Each Boolean is written as 1 or 0 with writeInt, and the reader treats any non-zero int as
     * true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasVouchers) 1 else 0)
        dest.writeInt(if (hasNoServiceFee) 1 else 0)
        dest.writeString(voucher)
        dest.writeString(voucherAmountFormatted)
        dest.writeInt(if (isVoucherValid) 1 else 0)
        dest.writeInt(if (isVoucherLoading) 1 else 0)
        dest.writeInt(if (isUnlimitedFreeDelivery) 1 else 0)
        // writeParcelable records the class name before the object's data, so readParcelable can
        // find the matching creator through the given class loader.
        dest.writeParcelable(source, flags)
        dest.writeParcelable(voucherLabel, flags)
        dest.writeInt(if (isVoucherAddressAvailable) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class DisplayVoucherCreator : Parcelable.Creator<DisplayVoucher> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, because a single read out of
         * place shifts every later value. For example, swapping the two string reads would put the
         * amount text into voucher.
         */
        override fun createFromParcel(parcel: Parcel): DisplayVoucher {
            val hasVouchers = parcel.readInt() != 0
            val hasNoServiceFee = parcel.readInt() != 0
            // The non-null assertion throws NullPointerException if the parcel holds null here.
            // writeToParcel only writes these non-null fields, so a matching parcel never has null
            // in this position.
            val voucher = parcel.readString()!!
            val voucherAmountFormatted = parcel.readString()!!
            val isVoucherValid = parcel.readInt() != 0
            val isVoucherLoading = parcel.readInt() != 0
            val isUnlimitedFreeDelivery = parcel.readInt() != 0
            // Uses DisplayVoucher's class loader to resolve the class names written for
            // VoucherSource and TextResource.
            val source: VoucherSource =
                parcel.readParcelable<VoucherSource>(DisplayVoucher::class.java.classLoader)!!
            val voucherLabel: TextResource =
                parcel.readParcelable<TextResource>(DisplayVoucher::class.java.classLoader)!!
            val isVoucherAddressAvailable = parcel.readInt() != 0
            return DisplayVoucher(
                hasVouchers,
                hasNoServiceFee,
                voucher,
                voucherAmountFormatted,
                isVoucherValid,
                isVoucherLoading,
                isUnlimitedFreeDelivery,
                source,
                voucherLabel,
                isVoucherAddressAvailable,
            )
        }

        override fun newArray(size: Int): Array<DisplayVoucher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayVoucher> = DisplayVoucherCreator()
    }
}
