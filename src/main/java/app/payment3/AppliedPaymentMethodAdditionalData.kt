/*
 * Holds optional details of an applied payment option and round-trips them through a Parcel.
 * writeToParcel emits each field in declaration order and the creator reads them back in exactly
 * that order, so adding or reordering a field means changing both sides together. Nullable
 * booleans, the integer and the choice list use a presence marker, while nullable strings and the
 * string list rely on Parcel's own null handling.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

/**
 * An object containing details of the applied payment option.
 */

data class AppliedPaymentMethodAdditionalData(

    val choiceId: String? = null,

    val useOneClickPayment: Boolean? = null,

    val hasNativePaymentAppAvailable: Boolean? = null,

    val storePaymentDetails: Boolean? = null,

    val purchaseNumber: String? = null,

    val voucherCode: String? = null,

    val voucherCodes: List<String>? = null,

    val payPalClientMetadataId: String? = null,

    val paysWith: Int? = null,

    val choices: List<AppliedPaymentMethodChoice>? = null
) : Parcelable {

    /* Parcelable members */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 marker telling whether a value follows.
        dest.writeString(choiceId)
        // Each nullable Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, null
        // writes only 0, and the reader turns any nonzero second int into true.
        if (useOneClickPayment == null) dest.writeInt(0) else {
          dest.writeInt(1)
          dest.writeInt(if (useOneClickPayment == true) 1 else 0)
        }
        if (hasNativePaymentAppAvailable == null) dest.writeInt(0) else {
          dest.writeInt(1)
          dest.writeInt(if (hasNativePaymentAppAvailable == true) 1 else 0)
        }
        if (storePaymentDetails == null) dest.writeInt(0) else {
          dest.writeInt(1)
          dest.writeInt(if (storePaymentDetails == true) 1 else 0)
        }
        dest.writeString(purchaseNumber)
        dest.writeString(voucherCode)
        dest.writeStringList(voucherCodes)
        dest.writeString(payPalClientMetadataId)
        if (paysWith == null) dest.writeInt(0) else {
          dest.writeInt(1)
          dest.writeInt(paysWith)
        }
        // The choice list is written as marker, count, then each choice's own fields; an empty
        // list writes 1 and 0, which reads back as an empty list rather than null.
        if (choices == null) dest.writeInt(0) else {
          dest.writeInt(1)
          dest.writeInt(choices.size)
          choices.forEach { choice -> choice.writeToParcel(dest, flags) }
        }
    }
    companion object {
        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AppliedPaymentMethodAdditionalData> = AppliedPaymentMethodAdditionalDataCreator()
    }
    class AppliedPaymentMethodAdditionalDataCreator
    : Parcelable.Creator<AppliedPaymentMethodAdditionalData> {
        // Argument order here mirrors writeToParcel field by field; a mismatch shifts every later
        // read onto the wrong field.
        override fun createFromParcel(parcel: Parcel): AppliedPaymentMethodAdditionalData =
            AppliedPaymentMethodAdditionalData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                  // Reads the counted choices one after another; each createFromParcel call moves
                  // the parcel position past one choice's string and int.
                  val size = parcel.readInt()
                  val list = ArrayList<AppliedPaymentMethodChoice>(size)
                  var i = 0
                  while (i != size) {
                    list.add(AppliedPaymentMethodChoice.CREATOR.createFromParcel(parcel))
                    i += 1
                  }
                  list
                }
            )
        override fun newArray(size: Int): Array<AppliedPaymentMethodAdditionalData?> =
            arrayOfNulls(size)
    }
    /* Parcelable members - end */

}
