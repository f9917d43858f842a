/*
 * Models the checkout banner as either hidden or shown with its voucher, fee and option details.
 * Every state is parcelable through the Parcelize plugin, so it can be written into a Parcel or
 * Bundle.
 */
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
        val freeDeliveryOption: FreeDeliveryOptionState?,
        val deliveryFeeOption: DeliveryFeeOption?,
        val oneTimePurchaseOption: OneTimePurchaseOption?,
        val deliveryBenefitRenewalOption: FreeDeliveryOptionState?,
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
