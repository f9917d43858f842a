/*
 * Holds one credit-style payment option's display and balance state, and makes it Parcelable so it
 * can be passed inside a Parcel. writeToParcel and the Parcel constructor must stay in step: each
 * writes or reads the fields in declaration order. The CREATOR companion sends platform
 * unparceling to that constructor.
 */
package app.landavel

import android.os.Parcel
import android.os.Parcelable
import app.linkify.UiText
import app.payment3.PaymentMethodItem

data class BriroTixCreditOption(
    val type: PaymentMethodType,
    val isEnabled: Boolean,
    val hasNoServiceFee: Boolean? = false,
    val hasInfoMessage: Boolean? = false,
    val applied: Boolean,
    val balance: Double,
    val availableBalance: Double,
    val balanceFormatted: String,
    val iconUrl: String,
    val titleText: String,
    val titleTextResource: UiText? = null,
    val referenceCode: String? = "",
    val hasLanraLiaInfoMessage: Boolean? = false,
    val previousState: Boolean? = true,
    val choiceId: String? = null,
    val message: PaymentMethodItem.Message? = null,
    val appliedAmount: Double = 0.0
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only would shift every later read. The enum is rebuilt from
     * its name, and valueOf throws if the stored name is not a PaymentMethodType constant.
     */
    constructor(parcel: Parcel) : this(
        PaymentMethodType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<UiText>(BriroTixCreditOption::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readParcelable(BriroTixCreditOption::class.java.classLoader),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            writeInt(if (isEnabled) 1 else 0)

            // Writes presence 1 and then the value, or just 0 for null. For example, false is
            // written as 1,0 and null as 0, which matches the paired reads in the constructor.
            hasNoServiceFee
                ?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
                ?: writeInt(0)

            hasInfoMessage
                ?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
                ?: writeInt(0)

            writeInt(if (applied) 1 else 0)
            writeDouble(balance)
            writeDouble(availableBalance)
            writeString(balanceFormatted)
            writeString(iconUrl)
            writeString(titleText)
            // writeParcelable accepts null and readParcelable returns null for it, so the nullable
            // titleTextResource and message need no separate presence flag.
            writeParcelable(titleTextResource, flags)
            writeString(referenceCode)
            hasLanraLiaInfoMessage
                ?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
                ?: writeInt(0)
            previousState
                ?.let {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
                ?: writeInt(0)
            writeString(choiceId)
            writeParcelable(message, flags)
            writeDouble(appliedAmount)
        }
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android's Parcelable
     * unparceling looks up.
     */
    companion object CREATOR : Parcelable.Creator<BriroTixCreditOption> {
        override fun createFromParcel(parcel: Parcel) = BriroTixCreditOption(parcel)

        override fun newArray(size: Int): Array<BriroTixCreditOption?> = arrayOfNulls(size)
    }
}
