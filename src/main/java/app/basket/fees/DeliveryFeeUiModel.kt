package app.basket.fees

import android.os.Parcel
import android.os.Parcelable
import app.linkify.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The delivery fee info sheet: the minimum order text (null when the restaurant gives none) and
 * one row per delivery fee band, cheapest order value first.
 */
data class DeliveryFeeUiModel(
    val minimumOrderInfo: UiText?,
    val deliveryFeeInfoItems: ImmutableList<DeliveryFeeItem>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(minimumOrderInfo, flags)
        parcel.writeInt(deliveryFeeInfoItems.size)
        deliveryFeeInfoItems.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeliveryFeeUiModel> {
        override fun createFromParcel(parcel: Parcel) = DeliveryFeeUiModel(
            parcel.readParcelable(DeliveryFeeUiModel::class.java.classLoader),
            List(parcel.readInt()) { DeliveryFeeItem.createFromParcel(parcel) }.toImmutableList(),
        )

        override fun newArray(size: Int): Array<DeliveryFeeUiModel?> = arrayOfNulls(size)
    }
}

/**
 * One fee band row: the fee (or "free") and the order values it applies to.
 */
data class DeliveryFeeItem(
    val flatFeeInfo: UiText,
    val flatFeeDescription: UiText,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(flatFeeInfo, flags)
        parcel.writeParcelable(flatFeeDescription, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeliveryFeeItem> {
        override fun createFromParcel(parcel: Parcel) = DeliveryFeeItem(
            parcel.readParcelable(DeliveryFeeItem::class.java.classLoader)!!,
            parcel.readParcelable(DeliveryFeeItem::class.java.classLoader)!!,
        )

        override fun newArray(size: Int): Array<DeliveryFeeItem?> = arrayOfNulls(size)
    }
}
