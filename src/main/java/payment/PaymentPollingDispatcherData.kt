/*
 * Carries five nullable strings across Android Parcel boundaries, writing them in declaration
 * order and reading them back in that same order through CREATOR.
 */
package payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentPollingDispatcherData(
    val paymentId: String?,
    var orderId: String?,
    val redirectResult: String?,
    val amazonSessionId: String?,
    val amazonAction: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; swapping two calls silently
     * swaps those field values on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentId)
        dest.writeString(orderId)
        dest.writeString(redirectResult)
        dest.writeString(amazonSessionId)
        dest.writeString(amazonAction)
    }

    class PaymentPollingDispatcherDataCreator : Parcelable.Creator<PaymentPollingDispatcherData> {
        override fun createFromParcel(parcel: Parcel): PaymentPollingDispatcherData = PaymentPollingDispatcherData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PaymentPollingDispatcherData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentPollingDispatcherData> =
            PaymentPollingDispatcherDataCreator()
    }
}
