/*
 * Groups three lists of payment method items with three int totals and serializes them to a
 * Parcel. Each list is written as its size followed by each item, and the lists come in a fixed
 * order (available, saved, preferred) before the three ints. The creator reads sizes and items
 * back in that same order; since items carry no list tag, any change in order on one side
 * misassigns items on the other.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class PaymentOptionsPartners(

    val availablePaymentTypes: List<PaymentMethodItem>,

    val savedPaymentTypes: List<PaymentMethodItem>,

    val preferredPaymentTypes: List<PaymentMethodItem>,

    val totalAvailableJetBalances: Int,

    val totalSelectedJetBalances: Int,

    val remainingOrderAmount: Int

) : Parcelable {

    /* Parcelable members */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // With lists of sizes 2, 0 and 1, the stream is 2, two items, 0, 1, one item, then the three
      // totals.
      dest.writeInt(availablePaymentTypes.size)
      availablePaymentTypes.forEach { it.writeToParcel(dest, flags) }
      dest.writeInt(savedPaymentTypes.size)
      savedPaymentTypes.forEach { it.writeToParcel(dest, flags) }
      dest.writeInt(preferredPaymentTypes.size)
      preferredPaymentTypes.forEach { it.writeToParcel(dest, flags) }
      dest.writeInt(totalAvailableJetBalances)
      dest.writeInt(totalSelectedJetBalances)
      dest.writeInt(remainingOrderAmount)
    }

    companion object {

        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<PaymentOptionsPartners> = PaymentOptionsPartnersCreator()
    }


    class PaymentOptionsPartnersCreator : Parcelable.Creator<PaymentOptionsPartners> {
            override fun createFromParcel(parcel: Parcel): PaymentOptionsPartners {
                // Each count both presizes the ArrayList and bounds the repeat loop, so the parcel
                // position ends exactly after that list's last item before the next count is read.
                val availableCount = parcel.readInt()
                val available =
                    ArrayList<PaymentMethodItem>(availableCount).apply {
                        repeat(availableCount) {
                            add(PaymentMethodItem.CREATOR.createFromParcel(parcel))
                        }
                    }

                val savedCount = parcel.readInt()
                val saved =
                    ArrayList<PaymentMethodItem>(savedCount).apply {
                        repeat(savedCount) { add(PaymentMethodItem.CREATOR.createFromParcel(parcel)) }
                    }

                val preferredCount = parcel.readInt()
                val preferred =
                    ArrayList<PaymentMethodItem>(preferredCount).apply {
                        repeat(preferredCount) {
                            add(PaymentMethodItem.CREATOR.createFromParcel(parcel))
                        }
                    }

                // The three totals are read last because writeToParcel writes them after all list
                // items.
                val totalAvailableJetBalances = parcel.readInt()
                val totalSelectedJetBalances = parcel.readInt()
                val remainingOrderAmount = parcel.readInt()

                return PaymentOptionsPartners(
                    availablePaymentTypes = available,
                    savedPaymentTypes = saved,
                    preferredPaymentTypes = preferred,
                    totalAvailableJetBalances = totalAvailableJetBalances,
                    totalSelectedJetBalances = totalSelectedJetBalances,
                    remainingOrderAmount = remainingOrderAmount
                )
            }

            override fun newArray(size: Int): Array<PaymentOptionsPartners?> = arrayOfNulls(size)
        }
}
