/*
 * Holds the display state for a LandaVel balance payment option (balance, formatted strings,
 * credit options, applied amount and an optional warning) and makes it Parcelable by hand.
 * writeToParcel writes every field in a fixed order and CREATOR.createFromParcel reads them back
 * in that same order. Booleans travel as 1 or 0 ints, and the credit option list travels as its
 * size followed by each option's own parcel data.
 */
package app.landavel

import android.os.Parcelable
import app.payment3.PaymentMethodItem

data class LandaVelUiModel(
    val hasLandaVel: Boolean = false,
    val landaVelTotalBalance: Double = 0.0,
    val landaVelTotalBalanceFormatted: String = "",
    val landaVelIconUrl: String = "",
    val landaVelReferenceCode: String = "",
    val landaVelExpireDate: String = "",
    val creditOptions: List<BriroTixCreditOption> = emptyList(),
    val isCheckoutEnabled: Boolean = true,
    val creditOptionsTitle: String = "",
    val warningMessage: PaymentMethodItem.Message? = null,
    val appliedAmount: Double = 0.0,
    val appliedAmountFormatted: String = "",
    val remainingTotalAmount: String = "",
    val hasAvailableCreditOptions: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel exactly, so any new field
     * has to be added at the same position in both.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.apply {
            writeInt(if (hasLandaVel) 1 else 0)
            writeDouble(landaVelTotalBalance)
            writeString(landaVelTotalBalanceFormatted)
            writeString(landaVelIconUrl)
            writeString(landaVelReferenceCode)
            writeString(landaVelExpireDate)
            // The size goes first so the reader knows how many options follow; for two options
            // this writes 2, then the first option's fields, then the second's.
            writeInt(creditOptions.size)
            creditOptions.forEach { it.writeToParcel(this, flags) }
            writeInt(if (isCheckoutEnabled) 1 else 0)
            writeString(creditOptionsTitle)
            // The warning can be null; writeParcelable records the null and readParcelable returns
            // null for it.
            writeParcelable(warningMessage, flags)
            writeDouble(appliedAmount)
            writeString(appliedAmountFormatted)
            writeString(remainingTotalAmount)
            writeInt(if (hasAvailableCreditOptions) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LandaVelUiModel> {
        override fun createFromParcel(parcel: android.os.Parcel): LandaVelUiModel {
            return LandaVelUiModel(
                hasLandaVel = parcel.readInt() != 0,
                landaVelTotalBalance = parcel.readDouble(),
                landaVelTotalBalanceFormatted = parcel.readString()!!,
                landaVelIconUrl = parcel.readString()!!,
                landaVelReferenceCode = parcel.readString()!!,
                landaVelExpireDate = parcel.readString()!!,
                creditOptions = MutableList(parcel.readInt()) { BriroTixCreditOption.CREATOR.createFromParcel(parcel) },
                isCheckoutEnabled = parcel.readInt() != 0,
                creditOptionsTitle = parcel.readString()!!,
                warningMessage = parcel.readParcelable(LandaVelUiModel::class.java.classLoader),
                appliedAmount = parcel.readDouble(),
                appliedAmountFormatted = parcel.readString()!!,
                remainingTotalAmount = parcel.readString()!!,
                hasAvailableCreditOptions = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LandaVelUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
