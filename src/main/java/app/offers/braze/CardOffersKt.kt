/*
 * Turns cards into typed offers, removes duplicates and filters them. Cards are narrowed by type
 * or validators, then converted with toOffer. Offers sharing a deduplication key collapse into one
 * before processors may remove them.
 */
package app.offers.braze

import app.cardfilter.CardFilter
import braze.cards.filter.BaseCardFilter
import dravelin.CardType
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

public fun Iterable<Card>.toOffers(): List<CardOffer> {
    val offers = mapNotNull { it.toOffer() }

    // Keeps the smallest offer by compareTo for each key, so the lowest order wins, or the newest
    // card on a tie; groups stay in first-seen key order.
    return offers.groupBy { offer -> offer.deduplicationKey }
        .mapNotNull { it.value.minOrNull() }
}

internal fun Iterable<CardOffer>.applyProcessors(processors: Set<CardFilter>): List<CardOffer> =
    mapNotNull { offer ->
        var result: CardOffer? = offer
        // Processors run in the set's iteration order; once one returns null, the rest are skipped
        // and the offer is dropped.
        processors.forEach {
            result = result?.let { offer -> it.filter(offer) }
        }
        result
    }

public fun Iterable<Card>.filterByType(type: CardType): List<Card> =
    filterByTypes(setOf(type))

public fun Iterable<Card>.filterByTypes(types: Set<CardType>): List<Card> =
    filter { CardType.type(it) in types }

public fun Card.toOffer(): CardOffer? {
    // Other card types are rejected here because CardOffer's constructor reads title and
    // description, which throw for them.
    if (this !is TextAnnouncementCard && this !is ShortNewsCard) return null
    return when (CardType.type(this)) {
        CardType.VOUCHER -> VoucherOffer(this)
        CardType.PROMOTION_1 -> PromotionOffer(this)
        CardType.PROMOTION_2 -> IconPromotionOffer(this)
        CardType.RESTAURANT_FTC_OFFER -> RestaurantFtcOffer(this)
        CardType.TERMS_AND_CONDITIONS, CardType.TERMS_AND_CONDITIONS_V2 -> TermsAndConditionsOffer(
            this
        )

        CardType.SECTION_HEADER -> SectionHeaderOffer(this)
        CardType.ANNIVERSARY -> BackgroundImageVoucherOffer(this)
        CardType.POST_ORDER_CONTENT_CARD -> PostOrderOffer(this)
        else -> null
    }
}

internal fun Iterable<Card>.filterValid(validators: Map<CardType?, BaseCardFilter>): List<Card> = filter {
    // Every type found, null included, needs a validator entry, or getValue throws
    // NoSuchElementException.
    validators.getValue(CardType.type(it)).accepts(it)
}
