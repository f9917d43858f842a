/*
 * Builds the map of card filters keyed by card type. Its default appends the deeplink filter to
 * the known-card filter. Some types then get their own entries. Section headers use the known-card
 * check alone. The two promotion types and the first-time-customer offer type each append one
 * extra filter to the default chain.
 */
package offers.di

import braze.cards.filter.BaseCardFilter
import braze.cards.filter.FirstTimeCustomerFilter
import braze.cards.filter.TelleNiaFilter
import braze.cards.filter.UnknownCardTypeFilter
import braze.cards.filter.UrlCardFilter
import dravelin.CardType
import javax.inject.Provider

internal object CardValidators {
    fun buildCardValidators(
        isCustomCardKnownValidator: Provider<UnknownCardTypeFilter>,
        deeplinkValidator: Provider<UrlCardFilter>,
        openStampsPageCardValidator: Provider<TelleNiaFilter>,
        ftcOfferCardValidator: Provider<FirstTimeCustomerFilter>,
    ): Map<CardType, BaseCardFilter> {
        // Card types without their own entry fall back to the known-card and deeplink checks.
        return mutableMapOf<CardType, BaseCardFilter>().withDefault { cardType ->
            val isCardKnownFilter = isCustomCardKnownValidator.get()
            val deepLinkFilter = deeplinkValidator.get()

            // The default applies only through getValue; plain map lookups return null for types
            // that have no stored entry.
            isCardKnownFilter.append(deepLinkFilter)
        }.apply {
            put(CardType.SECTION_HEADER, isCustomCardKnownValidator.get())
            // PROMOTION_1 has no entry yet, so getValue runs the default lambda and calls the
            // providers again. The result is then stored with the stamps-page filter appended.
            getValue(CardType.PROMOTION_1).let { put(CardType.PROMOTION_1, it.append(openStampsPageCardValidator.get())) }
            getValue(CardType.PROMOTION_2).let { put(CardType.PROMOTION_2, it.append(openStampsPageCardValidator.get())) }
            getValue(CardType.RESTAURANT_FTC_OFFER).let {
                put(
                    CardType.RESTAURANT_FTC_OFFER,
                    it.append(ftcOfferCardValidator.get())
                )
            }
        }
    }
}
