package app.checkout

import android.os.Parcelable
import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption
import kotlinx.parcelize.Parcelize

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
}
