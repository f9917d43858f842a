/*
 * Reports promo-card clicks, impressions, load counts and API errors for the rewards promotions
 * list to the event tracker. Each event carries a component context for that list. Card events
 * also carry a card context with the card's id, placement string and position. Clicks and
 * impressions are also logged on the matching cached Braze card under a second feature flag, so
 * the two reporting paths switch on and off independently. Error events are sent without checking
 * either flag.
 */
package promotions

import com.braze.Braze
import com.privomex.analytics.model.cust.ContextBrazeCardV1_0_3
import com.privomex.analytics.model.cust.ContextBrazeComponentV1_1_0
import com.privomex.brazepromotions.PromoCard
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.braze.findCachedCard
import torvinia.BrazeComponentErrorEvent
import torvinia.BrazeComponentLoadEvent
import torvinia.BrazeImpressionEvent
import torvinia.BrazeSelectEvent
import experiment.braze.BrazeRewardsAnalyticsFeature
import app.rewards.BrazeRewardsFeatureFlags

/**
 * Both flags are checked on each call, not once at construction, so each event follows the flags'
 * current values.
 */
class BrazePromotionsTracker(
    private val braze: Braze,
    private val jetEventTracker: JetEventTracker,
    private val promotionsTrackingFeature: BrazeRewardsFeatureFlags,
    private val brazeClientSideAnalyticsFeature: BrazeRewardsAnalyticsFeature,
) {

    /**
     * Sends a select event whose card context records the mapped action type and an actionPercent
     * of 100. It then logs the click on the cached Braze card, and each step has its own flag.
     */
    fun trackClick(
        brazePromo: PromoCard,
        brazePromoEventAction: BrazePromoEventAction,
        isModal: Boolean,
    ) {
        if (promotionsTrackingFeature.isFeatureEnabled()) {
            jetEventTracker.trackEvent(
                BrazeSelectEvent(
                    contexts = listOf(
                        ContextBrazeComponentV1_1_0(
                            id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                            type = ContextBrazeComponentV1_1_0.Type.LIST,
                            errorType = null,
                            cardsCount = null,
                        ),
                        ContextBrazeCardV1_0_3(
                            id = brazePromo.id,
                            type = getCardPlacement(brazePromo, isModal),
                            position = brazePromo.position,
                            actionType = toActionType(brazePromoEventAction),
                            actionPercent = 100,
                            null,
                            null,
                        ),
                    ),
                ),
            )
        }

        if (brazeClientSideAnalyticsFeature.isFeatureEnabled()) {
            // When no cached card matches the id, the lookup is null and no click is logged.
            braze.findCachedCard(brazePromo.id)?.logClick()
        }
    }

    /**
     * isModal defaults to false, which gives the "rewards|" placement prefix. The card context
     * leaves actionType null, and the Braze side logs an impression rather than a click.
     */
    fun trackImpression(brazePromo: PromoCard, isModal: Boolean = false) {
        if (promotionsTrackingFeature.isFeatureEnabled()) {
            jetEventTracker.trackEvent(
                BrazeImpressionEvent(
                    contexts = listOf(
                        ContextBrazeComponentV1_1_0(
                            id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                            type = ContextBrazeComponentV1_1_0.Type.LIST,
                            errorType = null,
                        ),
                        ContextBrazeCardV1_0_3(
                            id = brazePromo.id,
                            type = getCardPlacement(brazePromo, isModal),
                            position = brazePromo.position,
                            actionType = null,
                            actionPercent = 100,
                            null,
                            null,
                        ),
                    ),
                ),
            )
        }

        if (brazeClientSideAnalyticsFeature.isFeatureEnabled()) {
            braze.findCachedCard(brazePromo.id)?.logImpression()
        }
    }

    /**
     * This is the only method here with no flag check. Its component context sets errorType to the
     * api_error code and has no card context.
     */
    fun trackApiError() {
        jetEventTracker.trackEvent(
            BrazeComponentErrorEvent(
                contexts = listOf(
                    ContextBrazeComponentV1_1_0(
                        id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                        type = ContextBrazeComponentV1_1_0.Type.LIST,
                        errorType = ApiErrorCode,
                        cardsCount = null,
                    ),
                ),
            ),
        )
    }

    /**
     * Sends a load event that holds the number of cards loaded, for example 3, in the component
     * context. Only promotionsTrackingFeature gates it.
     */
    fun trackCardsCount(cardsCount: Int) {
        if (promotionsTrackingFeature.isFeatureEnabled()) {
            jetEventTracker.trackEvent(
                BrazeComponentLoadEvent(
                    contexts = listOf(
                        ContextBrazeComponentV1_1_0(
                            id = ContextBrazeComponentV1_1_0.Id.REWARDS_PROMOTIONS,
                            type = ContextBrazeComponentV1_1_0.Type.LIST,
                            errorType = null,
                            cardsCount = cardsCount,
                        ),
                    ),
                ),
            )
        }
    }

    /**
     * Maps each entry one-to-one onto the analytics action type. Because this when is exhaustive
     * over the enum, a new BrazePromoEventAction entry won't compile until it is mapped here.
     */
    fun toActionType(brazePromoEventAction: BrazePromoEventAction) = when (brazePromoEventAction) {
        BrazePromoEventAction.CARD_CLICK -> ContextBrazeCardV1_0_3.ActionType.CARD_CLICK
        BrazePromoEventAction.PRIMARY_CTA -> ContextBrazeCardV1_0_3.ActionType.PRIMARY_CTA
        BrazePromoEventAction.SECONDARY_CTA -> ContextBrazeCardV1_0_3.ActionType.SECONDARY_CTA
    }

    /**
     * Joins a placement prefix and a card-subtype label. For example, a LinkCard shown in a modal
     * gives "rewards_modal|promo-card-2", and a BasicCard outside one gives
     * "rewards|promo-card-1".
     */
    fun getCardPlacement(brazePromo: PromoCard, isModal: Boolean) = buildString {
        append(if (isModal) "rewards_modal|" else "rewards|")
        append(
            when (brazePromo) {
                is PromoCard.BasicCard -> "promo-card-1"
                is PromoCard.LinkCard -> "promo-card-2"
                is PromoCard.ButtonCard -> "promo-card-3"
                is PromoCard.CodeCard -> "promo-card-4"
                else -> null
            },
        )
    }

    private companion object {
        /**
         * Written into errorType by trackApiError.
         */
        const val ApiErrorCode = "api_error"
    }
}
