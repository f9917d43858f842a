package orders.map

import app.features3.OrderHistoryProminentRatingFlag
import app.prileno.buttons.RatingDisplayStyle

/**
 * Decides whether the rating is presented in the prominent or the legacy style.
 */
class RatingDisplayStyleUseCase(
    private val prominentRatingFeature: OrderHistoryProminentRatingFlag
) {

    /**
     * Legacy is used whenever the prominent-rating flag reports disabled.
     */
    suspend operator fun invoke(): RatingDisplayStyle =
        if (prominentRatingFeature.isFeatureEnabledSafe()) {
            RatingDisplayStyle.Prominent
        } else {
            RatingDisplayStyle.Legacy
        }
}
