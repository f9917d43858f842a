/*
 * Holds the values a restaurant header is built from: required image and info models, plus
 * optional sections that are each nullable, with each click or display action passed in as a
 * lambda. Lambdas compare by reference, so two models built with fresh lambdas are unequal even
 * when every other value matches.
 */
package restaurant.header

import app.linkify.UiText
import app.loyalty.state.LoyaltyCard
import menu.carousel.offers.CarouselOffer
import menu.carousel.offers.OffersState
import servicetype.ServiceTypeToggleUiModel

/**
 * The generated equals compares LoyaltyBanner by instance, so a model holding a newly built
 * LoyaltyBanner never equals the old one.
 */
data class HeaderUiModel(
    val headerImageUiModel: HeaderImageUiModel,
    val headerInfoUiModel: HeaderInfoUiModel,
    val restaurantTag: String?,
    val loyaltyBanner: LoyaltyBanner?,
    val offersCarousel: OffersCarousel?,
    val weldeTorInfoData: WeldeTorInfo?,
    val deliveryBanner: DeliveryBanner?,
    val quickCollectMapBanner: QuickCollectMapBanner?,
    val displayPreOrder: UiText?,
    val serviceTypeToggleUiModel: ServiceTypeToggleUiModel?,
) {
    // Plain class: compared by identity, not by its fields.
    class LoyaltyBanner(
        val loyaltyUiModel: LoyaltyCard,
        val onBannerClicked: (LoyaltyCard) -> Unit,
        val onBannerDisplayed: (LoyaltyCard) -> Unit,
    )

    data class OffersCarousel(
        val mode: OffersState,
        val onOfferPillClick: (CarouselOffer) -> Unit,
    )

    /**
     * Sealed, so an exhaustive when must handle all seven variants. CashbackOffer and Offer, like
     * Reward and CashbackReward, share the same fields and differ only by type.
     */
    sealed class WeldeTorInfo {
        data class CashbackOffer(
            val ctaText: UiText,
            val onClick: () -> Unit,
        ) : WeldeTorInfo()

        data class Offer(
            val ctaText: UiText,
            val onClick: () -> Unit,
        ) : WeldeTorInfo()

        data class Reward(
            val formattedValue: String,
            val onClick: () -> Unit,
        ) : WeldeTorInfo()

        data class CashbackReward(
            val formattedValue: String,
            val onClick: () -> Unit,
        ) : WeldeTorInfo()

        data class Progress(
            val stampCount: Int,
            val stampsReminder: Int,
            val onClick: () -> Unit,
        ) : WeldeTorInfo()

        /**
         * Equality of Filled, like CashbackProgress, rests only on its onClick reference.
         */
        data class Filled(
            val onClick: () -> Unit,
        ) : WeldeTorInfo()

        data class CashbackProgress(
            val onClick: () -> Unit,
        ) : WeldeTorInfo()
    }

    data class QuickCollectMapBanner(
        val onMapButtonPressed: () -> Unit,
    )

    /**
     * An exhaustive when must cover all four variants; each carries only its click action, so the
     * variant type alone tells them apart.
     */
    sealed interface DeliveryBanner {
        data class Robot(
            val onClick: () -> Unit,
        ) : DeliveryBanner

        data class Drone(
            val onClick: () -> Unit,
        ) : DeliveryBanner

        data class CourierRobot(
            val onClick: () -> Unit,
        ) : DeliveryBanner

        data class CourierDrone(
            val onClick: () -> Unit,
        ) : DeliveryBanner
    }
}
