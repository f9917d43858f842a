package app.checkout

import android.os.Parcelable
import app.linkify.UiText
import kotlinx.parcelize.Parcelize

sealed interface BannerState : Parcelable {
    @Parcelize
    data object Hide : BannerState

    @Parcelize
    data class Display(
        val titleSectionText: UiText?,
        val voucherCode: String,
        val deliveryFee: Double,
        val benefitRenewalTracking: BenefitRenewalTracking?,
        val freeDeliveryOption: LinkFreeDeliveryFreeOption?,
        val deliveryFeeOption: LinkFreeDeliveryDiscountOption?,
        val oneTimePurchaseOption: OneTimePurchaseOption?,
        val deliveryBenefitRenewalOption: LinkFreeDeliveryFreeOption?,
    ) : BannerState {
        @Parcelize
        data class BenefitRenewalTracking(
            val voucherCode: String,
            val voucherAmount: Double,
            val duration: Int,
            val price: Double,
            val isCommercialPartnership: Boolean,
            val isMembershipEnabled: Boolean,
        ) : Parcelable
    }
}
