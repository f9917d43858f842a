/*
 * Fills the promotion section of a lazy list from a content state and turns taps into dispatched
 * events. renderSection reads the cards from the "content-cards" section and passes them to
 * addPromotionCards. Whole-card taps become PromotionCardClicked events, while inner-component
 * taps become DisplayCardInnerElementsClick events.
 */
package com.privomex.brazepromotions.composable

import com.privomex.brazepromotions.DisplayCardInnerElementsClick
import com.privomex.brazepromotions.PromoCard
import com.privomex.brazepromotions.PromotionCardClicked
import androidx.compose.foundation.lazy.LazyListScope
import promotions.BrazePromoEventAction
import rewards3.EventDispatcher
import rewards3.ScreenRenderer
import app.plus.UiState

class PromotionCardsRenderer : ScreenRenderer {

    override fun LazyListScope.renderSection(
        state: UiState.Content,
        eventDispatcher: EventDispatcher
    ) {
        addPromotionCards(
            cards = state.promotions(),
            onPromotionCardClick = { dispatchPromotionClick(eventDispatcher, it) },
            onPromotionComponentClick = { promoId, destination ->
                dispatchInnerElementsClick(eventDispatcher, promoId, destination)
            }
        )
    }

    /**
     * The initial state adds no header items.
     */
    override fun LazyListScope.renderHeader(state: UiState.Initial) {
        // Nothing is rendered for this state.
    }

    /**
     * Takes the first section whose id is "content-cards"; if none exists or its content is null,
     * the result is an empty list.
     */
    fun UiState.Content.promotions(): List<PromoCard> =
        content.find { it.id == "content-cards" }?.content as List<PromoCard>? ?: emptyList()

    fun dispatchPromotionClick(
        eventDispatcher: EventDispatcher,
        promotion: PromoCard
    ) = eventDispatcher.dispatch(PromotionCardClicked(promotion))

    /**
     * Every inner click is tagged "contentCard" and PRIMARY_CTA, whichever component produced it.
     */
    fun dispatchInnerElementsClick(
        eventDispatcher: EventDispatcher,
        promoId: String,
        destination: String
    ) = eventDispatcher.dispatch(
        DisplayCardInnerElementsClick(
            cardId = promoId,
            destination = destination,
            trackingContentType = "contentCard",
            actionType = BrazePromoEventAction.PRIMARY_CTA
        )
    )

}
