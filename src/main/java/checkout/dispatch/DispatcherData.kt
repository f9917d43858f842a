/*
 * Carries basket, restaurant and order-timing details between checkout screens as a Parcelable, so
 * the whole set fits in one Intent extra. writeToParcel and the CREATOR write and read the same
 * fields in the same fixed order, and that order is the only link between them. Enums travel by
 * name and booleans as ints. Every field has a default, so callers can supply only the values they
 * know.
 */
package checkout.dispatch

import android.os.Parcel
import android.os.Parcelable
import businesstype.BusinessType
import app.order.fulfillment.FulfillmentType

/**
 * As a data class, equality and hash code cover every constructor field, and serviceType is the
 * only var, so changing it after the object is stored as a map key or compared changes those
 * results.
 */
data class DispatcherData(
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
    var serviceType: FulfillmentType = FulfillmentType.DELIVERY,
    val hasMenuOpenedFromReferralCampaign: Boolean = false,
    val storeFrontType: BusinessType = BusinessType.RESTAURANT,
    val menuVersion: String = "",
    val minimumOrderValue: Double = 0.0,
    val hasRestrictedItems: Boolean = false,
    val preSelectedFulfillmentTime: String? = null,
    val orderTimingDay: String = "",
    val orderTimingDate: String = "",
    val orderTimingTime: String = "",
    val orderAddress: String = ""
) : Parcelable {

    /**
     * Writes fields strictly in constructor order; adding, removing or reordering one here without
     * the same change in createFromParcel shifts every later read, e.g. inserting a Long before
     * basketItemCount would make readInt consume part of that Long.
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
        // The enum is written by name, so on the read side valueOf throws if the name no longer
        // matches a FulfillmentType constant.
        parcel.writeString(serviceType.name)
        // Encoded as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (hasMenuOpenedFromReferralCampaign) 1 else 0)
        parcel.writeString(storeFrontType.name)
        parcel.writeString(menuVersion)
        parcel.writeDouble(minimumOrderValue)
        parcel.writeInt(if (hasRestrictedItems) 1 else 0)
        // The only nullable string; it is written as-is and read without !!, so null survives the
        // round trip.
        parcel.writeString(preSelectedFulfillmentTime)
        parcel.writeString(orderTimingDay)
        parcel.writeString(orderTimingDate)
        parcel.writeString(orderTimingTime)
        parcel.writeString(orderAddress)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Lists fields in declaration order under the label CheckoutDispatcherData, ending at
     * preSelectedFulfillmentTime.
     */
    override fun toString(): String =
        "CheckoutDispatcherData(basketId=$basketId, menuId=$menuId, restaurantAddress=$restaurantAddress, " +
            "restaurantPostcode=$restaurantPostcode, restaurantCity=$restaurantCity, " +
            "restaurantPhoneNumber=$restaurantPhoneNumber, restaurantId=$restaurantId, " +
            "restaurantName=$restaurantName, restaurantSeoName=$restaurantSeoName, " +
            "restaurantIconUrl=$restaurantIconUrl, basketRestaurantId=$basketRestaurantId, " +
            "basketItemCount=$basketItemCount, basketTotal=$basketTotal, basketSubTotal=$basketSubTotal, " +
            "basketTotalTipAmount=$basketTotalTipAmount, deliveryCharge=$deliveryCharge, " +
            "basketDiscount=$basketDiscount, serviceType=$serviceType, " +
            "hasMenuOpenedFromReferralCampaign=$hasMenuOpenedFromReferralCampaign, " +
            "storeFrontType=$storeFrontType, menuVersion=$menuVersion, minimumOrderValue=$minimumOrderValue, " +
            "hasRestrictedItems=$hasRestrictedItems, preSelectedFulfillmentTime=$preSelectedFulfillmentTime)"

    /**
     * Reads in writeToParcel order; every non-null String is asserted with !!, so a null there
     * throws NullPointerException, and an unknown enum name makes valueOf throw
     * IllegalArgumentException.
     */
    companion object CREATOR : Parcelable.Creator<DispatcherData> {
        override fun createFromParcel(parcel: Parcel) = DispatcherData(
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
            FulfillmentType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            BusinessType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Used by the framework to size arrays of parcelled items; every slot starts null.
         */
        override fun newArray(size: Int) = arrayOfNulls<DispatcherData?>(size)
    }
}
