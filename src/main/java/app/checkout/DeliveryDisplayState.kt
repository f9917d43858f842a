/*
 * Models what the checkout shows for delivery as a parcelable sealed family: a Display case with
 * free and paid delivery details, a Hide case with no data, and a Delivery case listing an area's
 * options and fee. Being Parcelable lets whichever case is current be saved into and restored from
 * Android state.
 */
package app.checkout

import android.os.Parcelable
import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, the three cases below are the only implementations, so a when over this type can
 * be exhaustive without an else branch.
 */
sealed interface DeliveryDisplayState : Parcelable {
    @Parcelize
    data class Display(
        val freeDeliveryOption: FreeDeliveryOption?,
        val isPaidDeliveryOptionShown: Boolean,
        val deliveryFee: Double,
        val deliveryFeeIsSelected: Boolean? = null,
        val oneTimePurchase: List<OneTimePurchaseModelOption>? = null,
        val deliveryBenefitExtension: DeliveryBenefitExtension? = null,
    ) : DeliveryDisplayState

    @Parcelize
    data object Hide : DeliveryDisplayState

    /**
     * The delivery options of an area; the fee and the options show whether they are discounted
     * and whether the payment is online.
     */
    @Parcelize
    data class Delivery(
        val deliveryArea: DeliveryArea? = null,
        val deliveryOptions: List<Option>? = null,
        val deliveryFee: Fee? = null,
        val isOfflinePaymentSelected: Boolean = false,
    ) : DeliveryDisplayState {
        @Parcelize
        data class Option(
            val id: String,
            val isSelected: Boolean = false,
            val isDiscounted: Boolean = false,
            val isOnlinePayment: Boolean = true,
        ) : Parcelable

        @Parcelize
        data class Fee(val amount: Double = 0.0, val isDiscounted: Boolean = false, val isOnlinePayment: Boolean = true) : Parcelable
    }
}
