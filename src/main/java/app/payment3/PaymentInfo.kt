/*
 * Bundles payment options, a list of applied payment methods and a total into one Parcelable.
 * Writing delegates to the options object and then to each method in turn, so the read side must
 * call the matching creators in the same sequence.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class PaymentInfo(

    val options: PaymentOptionsPartners,

    val methods: List<AppliedPaymentMethod>,

    val total: Int

) : Parcelable {

    /* Parcelable members */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      options.writeToParcel(dest, flags)
      // The method count is written before the methods so the reader knows how many to read; two
      // methods give 2, then both records, then the total.
      dest.writeInt(methods.size)
      methods.forEach { it.writeToParcel(dest, flags) }
      dest.writeInt(total)
    }

    companion object {

        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<PaymentInfo> = PaymentInfoCreator()
    }


    class PaymentInfoCreator : Parcelable.Creator<PaymentInfo> {
            override fun createFromParcel(parcel: Parcel): PaymentInfo {
                val options = PaymentOptionsPartners.CREATOR.createFromParcel(parcel)
                val methodCount = parcel.readInt()
                val methods =
                    ArrayList<AppliedPaymentMethod>(methodCount).apply {
                        repeat(methodCount) {
                            add(AppliedPaymentMethod.CREATOR.createFromParcel(parcel))
                        }
                    }
                val total = parcel.readInt()
                return PaymentInfo(options = options, methods = methods, total = total)
            }

            override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
        }
}
