/*
 * Bundles the basket, restaurant and menu details used to dispatch a checkout into a Parcelable,
 * with a default for every property. writeToParcel and CheckoutDispatcherCreator.createFromParcel
 * form a fixed positional contract of twenty-three values, written and read in the same sequence.
 * Adding, removing or reordering a property therefore needs matching edits on both sides. Enums
 * travel as their names and booleans as ints.
 */
package com.renvalio.navigation.destinations.checkout

import android.os.Parcel
import android.os.Parcelable
import servicetype.ServiceType
import storefront.StoreFrontType

@Suppress("LongParameterList")
data class CheckoutDispatcherData(
  val basketId: String = "",
  val menuId: String = "",
  val restaurantAddress: String = "",
  val restaurantPostcode: String = "",
  val restaurantCity: String = "",
  val restaurantPhoneNumber: String = "",
  val restaurantId: String = "",
  val restaurantName: String = "",
  val restaurantSeoName: String = "",
  val restaurantIconUrl: String = "",
  val basketRestaurantId: Long = 0L,
  val basketItemCount: Int = 0,
  val basketTotal: Double = 0.0,
  val basketSubTotal: Double = 0.0,
  val basketTotalTipAmount: Double = 0.0,
  val deliveryCharge: Double = 0.0,
  val basketDiscount: Double = 0.0,
  var serviceType: ServiceType = ServiceType.DELIVERY,
  val hasMenuOpenedFromReferralCampaign: Boolean = false,
  val storeFrontType: StoreFrontType = StoreFrontType.RESTAURANT,
  val menuVersion: String = "",
  val minimumOrderValue: Double = 0.0,
  val hasRestrictedItems: Boolean = false
) : Parcelable {

  /**
   * serviceType is a var, so the name written here is whatever value it holds when writeToParcel
   * runs, which is not necessarily the value passed to the constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(basketId)
    parcel.writeString(menuId)
    parcel.writeString(restaurantAddress)
    parcel.writeString(restaurantPostcode)
    parcel.writeString(restaurantCity)
    parcel.writeString(restaurantPhoneNumber)
    parcel.writeString(restaurantId)
    parcel.writeString(restaurantName)
    parcel.writeString(restaurantSeoName)
    parcel.writeString(restaurantIconUrl)
    parcel.writeLong(basketRestaurantId)
    parcel.writeInt(basketItemCount)
    parcel.writeDouble(basketTotal)
    parcel.writeDouble(basketSubTotal)
    parcel.writeDouble(basketTotalTipAmount)
    parcel.writeDouble(deliveryCharge)
    parcel.writeDouble(basketDiscount)
    // Enums are written by name, so the valueOf calls on the reading side succeed only while a
    // constant with that exact name still exists.
    parcel.writeString(serviceType.name)
    // Booleans are written as 1 or 0 and read back with != 0, so true becomes 1 and then true
    // again.
    parcel.writeInt(if (hasMenuOpenedFromReferralCampaign) 1 else 0)
    parcel.writeString(storeFrontType.name)
    parcel.writeString(menuVersion)
    parcel.writeDouble(minimumOrderValue)
    parcel.writeInt(if (hasRestrictedItems) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  class CheckoutDispatcherCreator : Parcelable.Creator<CheckoutDispatcherData> {
    override fun createFromParcel(parcel: Parcel): CheckoutDispatcherData {
      // Arguments are positional and must mirror the write order. Reading one slot early shifts
      // every later value onto the wrong property, for example the Long restaurant id being read
      // where a String was written.
      return CheckoutDispatcherData(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        ServiceType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        StoreFrontType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<CheckoutDispatcherData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CheckoutDispatcherData> = CheckoutDispatcherCreator()
  }
}
