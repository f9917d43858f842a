/*
 * Holds the display state of the LanraLia payment option and flattens it into an Android Parcel.
 * writeToParcel writes the twelve properties in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order. A Parcel stores no field names, so only position links each
 * write to its read. Adding, removing or reordering a property means changing both lists together.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.utilities.text.TextResource

/**
 * The defaults build an empty option: every flag is false except previousLanraLiaState, which
 * starts true, the balance is 0.0, and the strings and texts are empty.
 */
data class DisplayLanraLiaPaymentOption(
    val hasLanraLia: Boolean = false,
    val hasNoServiceFee: Boolean = false,
    val hasLanraLiaInfoMessage: Boolean = false,
    val lanraLiaApplied: Boolean = false,
    val lanraLiaBalance: Double = 0.0,
    val lanraLiaBalanceFormatted: String = "",
    val referenceCodeLanraLia: String = "",
    val lanraLiaIconUrl: String = "",
    val lanraLiaTitleText: TextResource = TextResource.fromString(""),
    val lanraLiaReferenceTitleText: TextResource = TextResource.fromString(""),
    val isLoading: Boolean = false,
    val previousLanraLiaState: Boolean = true,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Booleans are written as ints, 1 for true and 0 for false.
            writeInt(if (hasLanraLia) 1 else 0)
            writeInt(if (hasNoServiceFee) 1 else 0)
            writeInt(if (hasLanraLiaInfoMessage) 1 else 0)
            writeInt(if (lanraLiaApplied) 1 else 0)
            // The raw balance and its formatted string are stored separately, so reading does not
            // derive one from the other.
            writeDouble(lanraLiaBalance)
            writeString(lanraLiaBalanceFormatted)
            writeString(referenceCodeLanraLia)
            writeString(lanraLiaIconUrl)
            // writeParcelable records the class of each title text, so readParcelable can rebuild
            // it with the class loader passed in createFromParcel.
            writeParcelable(lanraLiaTitleText, flags)
            writeParcelable(lanraLiaReferenceTitleText, flags)
            writeInt(if (isLoading) 1 else 0)
            writeInt(if (previousLanraLiaState) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayLanraLiaPaymentOption> =
            object : Parcelable.Creator<DisplayLanraLiaPaymentOption> {
                // Each boolean comes back true for any nonzero int, so a written 1 reads as true.
                // The !! calls rely on the writer having stored non-null strings and texts, which
                // the non-null properties ensure.
                override fun createFromParcel(parcel: Parcel): DisplayLanraLiaPaymentOption {
                    return DisplayLanraLiaPaymentOption(
                        hasLanraLia = parcel.readInt() != 0,
                        hasNoServiceFee = parcel.readInt() != 0,
                        hasLanraLiaInfoMessage = parcel.readInt() != 0,
                        lanraLiaApplied = parcel.readInt() != 0,
                        lanraLiaBalance = parcel.readDouble(),
                        lanraLiaBalanceFormatted = parcel.readString()!!,
                        referenceCodeLanraLia = parcel.readString()!!,
                        lanraLiaIconUrl = parcel.readString()!!,
                        lanraLiaTitleText = parcel.readParcelable<TextResource>(
                            DisplayLanraLiaPaymentOption::class.java.classLoader
                        )!!,
                        lanraLiaReferenceTitleText = parcel.readParcelable<TextResource>(
                            DisplayLanraLiaPaymentOption::class.java.classLoader
                        )!!,
                        isLoading = parcel.readInt() != 0,
                        previousLanraLiaState = parcel.readInt() != 0
                    )
                }

                // newArray returns an array of nulls for the framework to fill.
                override fun newArray(size: Int): Array<DisplayLanraLiaPaymentOption?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
