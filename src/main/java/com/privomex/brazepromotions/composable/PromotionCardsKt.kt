/*
 * Adds one lazy list item per promotion card, laid out in a padded, tagged column, and picks one
 * of four card composables by the card's subtype. Each card composable gets click handler objects
 * that forward to the caller's two callbacks. Handlers are wrapped in remember, keyed on the
 * callbacks and, for component handlers, on the card, so the same instance is kept across
 * recompositions until those inputs change. Component handlers ignore their string argument and
 * report the card id together with the card's link URL or button destination.
 */
package com.privomex.brazepromotions.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privomex.brazepromotions.PromoCard
import com.privomex.brazepromotions.PromoCard.BasicCard
import com.privomex.brazepromotions.PromoCard.ButtonCard
import com.privomex.brazepromotions.PromoCard.CodeCard
import com.privomex.brazepromotions.PromoCard.LinkCard
import app.rewards.composable.RewardsDivider
import app.rewards.composable.sectionHorizontalPadding
import app.theme3.JetThemeValues

fun LazyListScope.addPromotionCards(
    cards: List<PromoCard>,
    onPromotionCardClick: (PromoCard) -> Unit,
    onPromotionComponentClick: (promotionId: String, componentId: String) -> Unit,
) {
    // Keys come from the card id via itemKey, so ids must be unique within the list, because the
    // lazy list rejects duplicate keys.
    items(
        count = cards.size,
        key = { index -> cards[index].let(::itemKey) },
        contentType = { index -> itemContentType(cards[index]) },
    ) { index ->
        val item = cards[index]

        Column(
            modifier = Modifier
                .padding(sectionHorizontalPadding)
                .testTag("rewards_promo_cards_test_tag"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Any other PromoCard subtype falls to the empty branch, so it draws no card but still
            // gets padding and the spacer or divider.
            when (item) {
                is BasicCard -> CardType1(
                    item,
                    remember(onPromotionCardClick) { CardType1ClickHandler(onPromotionCardClick) }
                )
                is LinkCard -> CardType2(
                    item,
                    remember(onPromotionCardClick) { CardType2ClickHandler(onPromotionCardClick) },
                    remember(onPromotionComponentClick, item) {
                        CardType2ComponentClickHandler(onPromotionComponentClick, item)
                    }
                )

                is ButtonCard -> CardType3(
                    item,
                    remember(onPromotionCardClick) { CardType3ClickHandler(onPromotionCardClick) },
                    remember(onPromotionComponentClick, item) {
                        CardType3ComponentClickHandler(onPromotionComponentClick, item)
                    }
                )

                is CodeCard -> CardType4(
                    item,
                    remember(onPromotionCardClick) { CardType4ClickHandler(onPromotionCardClick) }
                )
                else -> {}
            }

            // With 3 cards, lastIndex is 2, so only index 2 gets the divider and indices 0 and 1
            // get a spacer. An empty list creates no items, so no divider is shown.
            if (cards.lastIndex == index) {
                RewardsDivider()
            } else {
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.itemSpacing))
            }
        }
    }
}

private fun itemKey(item: PromoCard): Any = item.id

/**
 * Returning null for every card gives all items the same content type, so reuse of composition is
 * not split by card kind.
 */
private fun itemContentType(item: PromoCard): Any? = null
/**
 * Forwards the clicked card unchanged to the caller's card callback. The CardType1, CardType2 and
 * CardType4 handlers below do the same.
 */
private class CardType3ClickHandler(
    private val onCardClick: (PromoCard) -> Unit,
) : (PromoCard) -> Unit {
    /**
     * Invokes the click handler.
     */
    override fun invoke(item: PromoCard) {
        onCardClick(item)
    }
}

private class CardType1ClickHandler(
    private val onCardClick: (PromoCard) -> Unit,
) : (PromoCard) -> Unit {
    /**
     * Invokes the click handler.
     */
    override fun invoke(item: PromoCard) {
        onCardClick(item)
    }
}

private class CardType2ClickHandler(
    private val onCardClick: (PromoCard) -> Unit,
) : (PromoCard) -> Unit {
    /**
     * Invokes the click handler.
     */
    override fun invoke(item: PromoCard) {
        onCardClick(item)
    }
}

private class CardType4ClickHandler(
    private val onCardClick: (PromoCard) -> Unit,
) : (PromoCard) -> Unit {
    /**
     * Invokes the click handler.
     */
    override fun invoke(item: PromoCard) {
        onCardClick(item)
    }
}

private class CardType2ComponentClickHandler(
    private val onComponentClick: (promotionId: String, componentId: String) -> Unit,
    private val card: PromoCard,
) : (String) -> Unit {
    /**
     * Invokes the click handler.
     */
    override fun invoke(it: String) {
        // The cast holds because this handler is created only in the LinkCard branch. After the
        // cast, card is smart-cast, so linkUrl can be read directly.
        onComponentClick((card as LinkCard).id, card.linkUrl)
    }
}

private class CardType3ComponentClickHandler(
    private val onComponentClick: (promotionId: String, componentId: String) -> Unit,
    private val card: PromoCard,
) : (String) -> Unit {
    /**
     * Invokes the click handler.
     */
    override fun invoke(it: String) {
        // The handler is created only in the ButtonCard branch. The button destination is passed
        // as the componentId argument.
        onComponentClick((card as ButtonCard).id, card.buttonDestination)
    }
}
