/*
 * Bundles a delivery-fee model, an ordered list of fee view types and service-fee text, and
 * parcels them by hand. The parcel constructor must read in the exact order writeToParcel writes:
 * the delivery fee, then the list size followed by that many enum names, then the text.
 */
package app.basket9

import android.os.Parcel
import android.os.Parcelable
import app.basket.fees.DeliveryFeeUiModel
import app.linkify.UiText

data class FeeAndChargesUiModel(
    val deliveryFeeInfoUiModel: DeliveryFeeUiModel,
    val feesViewTypes: List<FeeViewType>,
    val serviceFeeInfoText: UiText,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        DeliveryFeeUiModel.CREATOR.createFromParcel(parcel),
        MutableList(parcel.readInt()) {
            // valueOf throws on a name that matches no constant, so every parcelled name must
            // match a current FeeViewType constant.
            FeeViewType.valueOf(parcel.readString()!!)
        },
        parcel.readParcelable(FeeAndChargesUiModel::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deliveryFeeInfoUiModel.writeToParcel(parcel, flags)
        // The size is written first so the reader can build a list of that many entries.
        parcel.writeInt(feesViewTypes.size)
        feesViewTypes.forEach { feeViewType ->
            parcel.writeString(feeViewType.name)
        }

        parcel.writeParcelable(serviceFeeInfoText, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FeeAndChargesUiModel> {
        override fun createFromParcel(parcel: Parcel) = FeeAndChargesUiModel(parcel)

        override fun newArray(size: Int): Array<FeeAndChargesUiModel?> = arrayOfNulls(size)

    }
}
