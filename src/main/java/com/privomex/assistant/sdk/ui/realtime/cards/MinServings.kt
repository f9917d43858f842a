/*
 * Provides Compose previews that each wrap one prebuilt card lambda from ContentCardSingletons in
 * JetTheme, along with helpers for the content-list card. isSelectedCardItem decides whether an
 * item matches a CardSelection, and the two header composables draw an item's texts, a "Selected"
 * badge and a check icon. resetOnEventMatch writes 0 and true into two shared states when an event
 * id passes a predicate. buildCardListItems emits one CardListItem per list entry into a
 * LazyListScope, passing that entry's index.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import theme.JetTheme
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.vm.CardSelection
import drawables.R
import actions.firstTap

// This part of the file holds the content-list card composables, their previews,
// and small helpers for writing card state and building the card list.
// Used here, declared in other parts:
//   private fun setBooleanState(state: MutableState<Boolean>, value: Boolean)
//   private fun setIntegerState(state: MutableState<Int?>, value: Int?)
@Composable
@Preview(showBackground = true)
fun ContentListCardView_Product() {
    // Every preview reads the same shared ContentCardSingletons instance and differs only in which
    // card lambda it hands to JetTheme as content.
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.productCardLambda)
}

@Composable
@Preview(showBackground = true)
fun ContentListCardView_OpeningTimes() {
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.openingTimesCardLambda)
}

@Composable
@Preview(showBackground = true)
fun ContentListCardView_CheckList() {
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.checkListCardLambda)
}

@Composable
@Preview(showBackground = true)
fun ContentListCardView_ListWithEndPricePreview() {
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.receiptCardLambda)
}

@Composable
@Preview(showBackground = true)
fun ContentListCardView_CatalogStylePreview() {
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.catalogCardLambda)
}

@Composable
@Preview(showBackground = true)
fun ContentListCardView_PartnerListing() {
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.partnerListingCardLambda)
}

@Composable
@Preview(showBackground = true)
fun ContentListCardView_CrossPartnerItems() {
    val singletons = ContentCardSingletons.instance
    JetTheme(content = singletons.crossPartnerItemsCardLambda)
}

/**
 * Assigning MutableState.value makes Compose recompose any composable that read this state.
 */
private fun writeIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Both axes get the same animated value, so the scaling stays uniform: a value of 0.9 draws the
 * content at 90% width and 90% height around the layer's pivot.
 */
internal fun applyScaleAnimation(animation: Animatable<Float, *>, graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.scaleX = animation.value
    graphicsLayer.scaleY = animation.value
}

/**
 * The match is checked first by the id of the item's first tap action and then by title. With
 * selection actionId "a1" and a tap id of "a1", the result is true. If the ids differ, or actionId
 * is null, the title check still runs, so itemTitle "Milk" matches an item titled "Milk". A null
 * selection gives false.
 */
internal fun isSelectedCardItem(selection: CardSelection?, item: CardItem.ListItem): Boolean {
    val tap = item.actions.firstTap()
    val tapId: String? = tap?.id
    // The non-null check on actionId keeps an item that has no tap action (tapId null) from
    // matching a selection whose actionId is also null.
    if (selection?.actionId != null && tapId == selection.actionId) {
        return true
    }
    return selection?.itemTitle != null && item.title == selection.itemTitle
}

// Trailing header content of a list item: trailing text, "Selected" badge and check state icon.
@Composable
internal fun ContentListCardItemTrailingContent(
    item: CardItem.ListItem,
    isSelected: Boolean,
    cardHeaderContent: RowScope,
) {
    val itemTrailingText = item.trailingText
    // A null trailing text draws nothing. Any other value, including an empty string, gets a Text
    // with medium start padding.
    if (itemTrailingText == null) {
    } else {
        val jetThemeValues = JetThemeValues
        val modifier2 = Modifier.padding(start = jetThemeValues.spacings.medium)
        Text(
            text = itemTrailingText,
            modifier = modifier2,
            color = jetThemeValues.colors.onSurface,
            textAlign = TextAlign.End,
            style = jetThemeValues.typography.bodyMedium,
        )
    }
    // The badge is a rounded Box with the selected background color, holding the label with medium
    // horizontal and 4dp vertical padding.
    if (isSelected) {
        val jetThemeValues = JetThemeValues
        val padding = Modifier.padding(start = jetThemeValues.spacings.medium)
        val modifier = padding.clip(jetThemeValues.shapes.small)
        val modifier2 = modifier.background(jetThemeValues.colors.selectedBackground)
        Box(
            modifier = modifier2,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Selected",
                modifier = Modifier.padding(horizontal = jetThemeValues.spacings.medium, vertical = 4.dp),
                color = jetThemeValues.colors.onSurface,
                style = jetThemeValues.typography.bodyMedium,
            )
        }
    }
    // isChecked is a nullable Boolean with three outcomes. true draws the check icon tinted
    // primary, false draws the same icon tinted secondaryText, and null draws no icon at all.
    val itemIsChecked = item.isChecked
    if (itemIsChecked == true) {
        val jetThemeValues = JetThemeValues
        val padding = Modifier.padding(start = jetThemeValues.spacings.large)
        val modifier = padding.size(24.dp)
        Image(
            painter = painterResource(R.drawable.ic_pie_functionality_check_circle_filled),
            contentDescription = null,
            modifier = modifier,
            colorFilter = ColorFilter.tint(jetThemeValues.colors.primary),
        )
    } else if (itemIsChecked == false) {
        val jetThemeValues = JetThemeValues
        val padding = Modifier.padding(start = jetThemeValues.spacings.large)
        val modifier = padding.size(24.dp)
        Image(
            painter = painterResource(R.drawable.ic_pie_functionality_check_circle_filled),
            contentDescription = null,
            modifier = modifier,
            colorFilter = ColorFilter.tint(jetThemeValues.colors.secondaryText),
        )
    }
}

// End-aligned text shown in a list item header.
@Composable
internal fun ContentListCardItemEndContent(
    item: CardItem.ListItem,
    cardHeaderContent: RowScope,
) {
    // trailingInTitle is drawn with small start spacing, while the trailing text above uses medium
    // spacing. A null value renders nothing.
    val itemEndText = item.trailingInTitle
    if (itemEndText != null) {
        val jetThemeValues = JetThemeValues
        val modifier2 = Modifier.padding(start = jetThemeValues.spacings.small)
        Text(
            text = itemEndText,
            modifier = modifier2,
            color = jetThemeValues.colors.onSurface,
            textAlign = TextAlign.End,
            style = jetThemeValues.typography.bodyMedium,
        )
    }
}

/**
 * When the predicate accepts the event id, the index-like state is reset to 0 and the flag is
 * raised to true. Otherwise neither state is touched.
 */
private fun resetOnEventMatch(
    predicate: (String) -> Boolean,
    event: RtaUiContentCardEvent,
    state: MutableState<Int?>,
    flagState: MutableState<Boolean>,
) {
    if (predicate(event.id)) {
        setIntegerState(state, 0)
        setBooleanState(flagState, true)
    }
}

/**
 * This helper only forwards its arguments. Every parameter except lazyListScope goes unchanged to
 * CardListItem, which produces the content for one row.
 */
private fun buildCardListItems(
    list: List<CardItem.ListItem>,
    firstFloat: Float,
    firstFlag: Boolean,
    predicate: (String) -> Boolean,
    event: RtaUiContentCardEvent,
    text: String,
    state: MutableState<Int?>,
    flagState: MutableState<Boolean>,
    predicate1: (ConversationCommand) -> Unit,
    actions: List<String>,
    secondFloat: Float,
    secondFlag: Boolean,
    thirdFlag: Boolean,
    function: () -> Unit,
    fourthFlag: Boolean,
    predicate3: (CardItem.ListItem) -> Boolean,
    lazyListScope: LazyListScope,
) {
    // The index comes from list.indexOf, which returns the first position of an equal item. For
    // example, in [A, B, A] both A entries receive index 0.
    lazyListScope.items(list) { item ->
        CardListItem(list, firstFloat, firstFlag, predicate, event, text, flagState, state, predicate1, actions, secondFloat, secondFlag, thirdFlag, function, fourthFlag, predicate3).invoke(this, list.indexOf(item))
    }
}
