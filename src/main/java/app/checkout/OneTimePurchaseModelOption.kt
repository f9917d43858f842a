/*
 * Models one purchasable membership or voucher option, with its price, availability and the
 * reasons it cannot be used, and moves it across Android parcels. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them. Booleans travel as 0/1 ints, brandPlus
 * and each reason as nested Parcelables, and the nullable reason list as a presence flag, a count
 * and the items. The CanNotUseReason subtypes get their parcel code from @Parcelize.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import app.linkify.UiText
import kotlinx.parcelize.Parcelize

data class OneTimePurchaseModelOption(
    val name: String,
    val description: String,
    val voucherCode: String,
    val membershipId: String,
    val price: Double,
    val moreDetailsInfo: String,
    val minOrderValue: Double,
    val duration: Int,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val brandPlus: UiText,
    val subscription: Boolean,
    val membershipBenefitTexts: List<String>,
    val canNotUseReasons: List<CanNotUseReason>?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        description = parcel.readString()!!,
        voucherCode = parcel.readString()!!,
        membershipId = parcel.readString()!!,
        price = parcel.readDouble(),
        moreDetailsInfo = parcel.readString()!!,
        minOrderValue = parcel.readDouble(),
        duration = parcel.readInt(),
        isSelected = parcel.readInt() != 0,
        isAvailable = parcel.readInt() != 0,
        brandPlus = parcel.readParcelable(OneTimePurchaseModelOption::class.java.classLoader)!!,
        subscription = parcel.readInt() != 0,
        membershipBenefitTexts = parcel.createStringArrayList()!!,
        canNotUseReasons = if (parcel.readInt() != 0) {
            ArrayList<CanNotUseReason>().also { list ->
                repeat(parcel.readInt()) {
                    // Each item is read with this class's class loader so the sealed subtypes can
                    // be resolved.
                    list += parcel.readParcelable<CanNotUseReason>(
                        OneTimePurchaseModelOption::class.java.classLoader
                    )!!
                }
            }
        } else {
            null
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(description)
            writeString(voucherCode)
            writeString(membershipId)
            writeDouble(price)
            writeString(moreDetailsInfo)
            writeDouble(minOrderValue)
            writeInt(duration)
            writeInt(if (isSelected) 1 else 0)
            writeInt(if (isAvailable) 1 else 0)
            writeParcelable(brandPlus, flags)
            writeInt(if (subscription) 1 else 0)
            writeStringList(membershipBenefitTexts)
            if (canNotUseReasons == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the items so the reader knows how many to read back.
                writeInt(canNotUseReasons.size)
                canNotUseReasons.forEach { writeParcelable(it, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OneTimePurchaseModelOption> = OneTimePurchaseModelOptionCreator()
    }

    /**
     * Sealed, so only the two nested subtypes exist; each overrides displayText and passes it up
     * to the base constructor.
     */
    sealed class CanNotUseReason(
        open val displayText: String
    ) : Parcelable {

        @Parcelize
        data class MinOrderNotReached(
            override val displayText: String,
        ) : CanNotUseReason(displayText)

        @Parcelize
        data class WithBriroTix(
            override val displayText: String,
        ) : CanNotUseReason(displayText)
    }

    /**
     * Exposed through CREATOR and delegates to the parcel constructor.
     */
    class OneTimePurchaseModelOptionCreator : Parcelable.Creator<OneTimePurchaseModelOption> {
        override fun createFromParcel(parcel: Parcel): OneTimePurchaseModelOption {
            return OneTimePurchaseModelOption(parcel)
        }

        override fun newArray(size: Int): Array<OneTimePurchaseModelOption?> {
            return arrayOfNulls(size)
        }
    }
}
