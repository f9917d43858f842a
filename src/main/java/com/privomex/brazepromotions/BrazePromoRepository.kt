/*
 * Builds the content-card section for the rewards screen. When the promotions feature is on, it
 * fetches Braze content cards, keeps those whose extras match the type, location, country,
 * platform and login_only rules, and emits up to ten ordered by position. The section itself is
 * always emitted once, with id "content-cards" and position 60.0. It wraps a cold inner flow that
 * fetches only when collected. Card counts and fetch errors are reported to the tracker.
 */
package com.privomex.brazepromotions

import com.braze.Braze
import com.braze.models.cards.Card
import com.renvalio.braze.fetchContentCards
import com.renvalio.experiment.fullstack.RewardsPromotionsFeature
import app.config2.CountryCode
import app.auth6.SessionProvider
import promotions.BrazePromotionsTracker
import rewards3.SectionItem
import rewards3.SectionsProvider
import result.Result as Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class BrazePromoRepository(
    private val braze: Braze,
    private val countryCode: CountryCode,
    private val authStateProvider: SessionProvider,
    private val rewardsPromotionsFeature: RewardsPromotionsFeature,
    private val brazePromoLogger: BrazePromotionsTracker,
) : SectionsProvider {
    /**
     * The outer flow emits exactly one section; the inner content flow emits one list per
     * collection, or nothing at all when the feature is off.
     */
    override fun invoke(): Flow<SectionItem<Flow<List<BrazePromoContentDescription>>>> {
        val content =
            if (rewardsPromotionsFeature.isFeatureEnabled()) {
                // As a cold flow builder, this runs the fetch and the tracking each time the
                // content is collected, not when invoke is called.
                flow {
                    when (val result = fetchContentCards(braze, true)) {
                        is Result2.Success -> {
                            // Cards are filtered, mapped, then ordered highest position first and
                            // cut to ten; for example, 12 matching cards with positions 1 to 12
                            // keep positions 12 down to 3.
                            val filteredCards =
                                result.value
                                    .filterCards(
                                        target = "REWARDS_PROMOTIONS",
                                        country = countryCode.name,
                                        cardTypes =
                                            arrayOf(
                                                "PROMO-CARD-1",
                                                "PROMO-CARD-2",
                                                "PROMO-CARD-3",
                                                "PROMO-CARD-4",
                                                "Promotion_Card_2",
                                                "Voucher_Card_1",
                                            ),
                                    ).asSequence()
                                    .map { it.toPromoContentDescription() }
                                    .sortedByDescending { it.position }
                                    .take(10)
                                    .toList()
                            // The count is taken after the cut, so it is at most ten.
                            brazePromoLogger.trackCardsCount(filteredCards.size)

                            emit(filteredCards)
                        }

                        is Result2.Error -> {
                            brazePromoLogger.trackApiError()

                            // An error still emits an empty list, and the section mapper drops
                            // empty lists, so a failed fetch shows no section rather than ending
                            // the flow with an exception.
                            emit(emptyList())
                        }
                    }
                }
            } else {
                emptyFlow()
            }

        return flowOf(
            BrazePromoSection(
                "content-cards",
                content,
                60.0,
            ),
        )
    }

    /**
     * A card passes only if all five checks hold, and && stops at the first one that fails.
     */
    private fun List<Card>.filterCards(
        target: String,
        country: String,
        cardTypes: Array<String>,
    ): List<Card> =
        filter { card ->
            card.matchesCardType(cardTypes) &&
                card.matchesLocation(target) &&
                card.matchesCountry(country) &&
                card.matchesPlatform() &&
                card.matchesLoginOnly()
        }

    /**
     * A missing key counts as a match, so cards without the extra are not limited by it; a present
     * value must equal the expected one, ignoring case.
     */
    private fun Card.matchesExtra(
        key: String,
        value: String,
    ): Boolean =
        extras[key]?.equals(value, ignoreCase = true) ?: true

    private fun Card.matchesCountry(country: String): Boolean = matchesExtra("country_code", country)

    /**
     * Unlike matchesExtra, the location is required: a card with no card_location extra gives
     * null, which never equals the target.
     */
    private fun Card.matchesLocation(target: String): Boolean =
        extras["card_location"].equals(
            target,
            true,
        )

    /**
     * Matching here is exact and case-sensitive against either of two extras, and a card with
     * neither key fails.
     */
    private fun Card.matchesCardType(cardTypes: Array<String>): Boolean =
        cardTypes.contains(extras["card_type"]) ||
            cardTypes.contains(extras["custom_card_type"])

    private fun Card.matchesPlatform(): Boolean = matchesExtra("platform", "android")

    /**
     * Compares the login_only extra with the text "true" or "false" from isTestUser; cards without
     * the extra pass.
     */
    private fun Card.matchesLoginOnly(): Boolean = matchesExtra("login_only", authStateProvider.isTestUser().toString())
}
