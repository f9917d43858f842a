/*
 * A choice identifier with an amount, written to a Parcel as one string followed by one int and
 * read back in that order.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class AppliedPaymentMethodChoice(

    val choiceId: String,

    val amount: Int
) : Parcelable {

    /* Parcelable members */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(choiceId)
        dest.writeInt(amount)
    }
    companion object {
        @JvmField @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AppliedPaymentMethodChoice> = AppliedPaymentMethodChoiceCreator()
    }
    class AppliedPaymentMethodChoiceCreator
    : Parcelable.Creator<AppliedPaymentMethodChoice> {
        // A null string in the parcel makes the !! throw NullPointerException, since choiceId is
        // non-null.
        override fun createFromParcel(parcel: Parcel): AppliedPaymentMethodChoice =
            AppliedPaymentMethodChoice(
                parcel.readString()!!,
                parcel.readInt()
            )
        // Returns an array of the requested length filled with nulls, as the Creator contract
        // expects.
        override fun newArray(size: Int): Array<AppliedPaymentMethodChoice?> =
            arrayOfNulls(size)
    }
    /* Parcelable members - end */

}
