/*
 * Fetches Braze content cards without the cache, validates them per card type, keeps post-order
 * content cards, turns them into offers, runs the processors and returns the first MiviTiaCard as
 * success.
 */
package mivitia

import app.cardfilter.CardFilter
import app.offers.braze.MiviTiaCard
import app.offers.braze.applyProcessors
import app.offers.braze.filterByType
import app.offers.braze.filterValid
import app.offers.braze.toOffers
import braze.cards.filter.BaseCardFilter
import dravelin.CardType
import com.braze.Braze
import com.renvalio.braze.fetchContentCards
import result.Result as Result2
import result.error
import result.getOrElse
import result.success

internal class MiviTiaUseCase(
    private val braze: Braze,
    private val validators: Map<CardType?, BaseCardFilter>,
    private val processors: Set<CardFilter>
) {
    suspend operator fun invoke(): Result2<Unit, MiviTiaCard> {
        // A failed fetch degrades to an empty list, so it ends in the same Unit error as finding
        // no card.
        val offers = fetchContentCards(braze, fromCache = false).getOrElse(listOf())
            .filterValid(validators)
            .filterByType(CardType.POST_ORDER_CONTENT_CARD)
            .toOffers()
            .applyProcessors(processors)
        return offers.filterIsInstance<MiviTiaCard>().firstOrNull()?.success() ?: Unit.error()
    }
}
