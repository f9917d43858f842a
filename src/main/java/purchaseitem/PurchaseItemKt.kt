/*
 * Renders one swipe-to-dismiss purchase card. PurchaseItem wraps PurchaseItemContent in a
 * SwipeToDismissBox that accepts only end-to-start swipes, and DismissBackground draws a tinted
 * trash icon behind the card during that swipe. The removal callback is read through
 * rememberUpdatedState, so the dismiss state from rememberStrictSwipeToDismissState keeps calling
 * the latest lambda. PurchaseItemContent stacks name and price above offers and notes and forwards
 * taps and counter changes to the caller's callbacks.
 */
package purchaseitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import purchase.ui.model.PurchaseItemUiModel

/**
 * Shows each model from ItemPreviewParameterProvider inside JetBridgeTheme; every callback is a
 * no-op, so swipes, taps and counter changes have no effect here.
 */
@Composable
private fun BasketItemPreview(
    @PreviewParameter(ItemPreviewParameterProvider::class)
    item: PurchaseItemUiModel,
) =
    JetBridgeTheme {
        PurchaseItem(
            data = item,
            removeSwipedItemClickListener = {},
            clickListener = {},
            notesClickListener = {},
            onCounterIncreaseListener = {},
            onCounterDecreaseListener = {},
            modifier = Modifier,
        )
    }

@Composable
fun DismissBackground(
    dismissState: SwipeToDismissBoxState,
    modifier: Modifier = Modifier,
) {
    // The color appears only while the drag runs end to start; any other direction, including
    // Settled when nothing is dragged, leaves the background transparent.
    val color =
        when (dismissState.dismissDirection) {
            SwipeToDismissBoxValue.EndToStart -> JetThemeValues.colors.swipeDismissBackground
            else -> Color.Transparent
        }

    // Arrangement.End puts the icon on the trailing edge, which is the side an end-to-start swipe
    // uncovers first.
    return Row(
        modifier = modifier.fillMaxSize().background(color),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = PieIconIds.ic_pie_functionality_trash),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(end = JetThemeValues.spacings.horizontalPadding)
                    .size(20.dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.swipeDismissIcon)
        )
    }
}

@Composable
fun PurchaseItem(
    data: PurchaseItemUiModel,
    removeSwipedItemClickListener: () -> Unit,
    clickListener: (String) -> Unit,
    notesClickListener: (String) -> Unit,
    onCounterIncreaseListener: (Int) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState returns the same State object on every recomposition and only updates
    // its value, so the remember key below never changes.
    val currentOnRemoveClickListener = rememberUpdatedState(removeSwipedItemClickListener)

    // Always invokes the latest removal callback without recreating the dismiss state
    val reselectedDismissClickListener = remember(currentOnRemoveClickListener) { { currentOnRemoveClickListener.value() } }
    val dismissState =
        rememberStrictSwipeToDismissState(
            onDismiss = reselectedDismissClickListener,
        )

    // The caller's modifier comes first, and the dismiss state's size modifier is applied after
    // it.
    val cardModifier = modifier.then(dismissState.sizeModifier)

    // Only end-to-start dismissal is enabled, the one direction DismissBackground colors; a
    // start-to-end drag is ignored.
    SwipeToDismissBox(
        state = dismissState.state,
        backgroundContent = { DismissBackground(dismissState.state) },
        modifier = cardModifier,
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true,
        content = {
            PurchaseItemContent(
                data = data,
                clickListener = clickListener,
                notesClickListener = notesClickListener,
                onCounterIncreaseListener = onCounterIncreaseListener,
                onCounterDecreaseListener = onCounterDecreaseListener,
            )
        },
    )
}


@Composable
fun PurchaseItemContent(
    data: PurchaseItemUiModel,
    clickListener: (String) -> Unit,
    notesClickListener: (String) -> Unit,
    onCounterIncreaseListener: (Int) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = JetThemeValues.colors

    val highlightColor = colorScheme.itemCardBackground

    // Order matters here: background and clickable come before padding, so both the fill and the
    // touch target cover the padded area as well.
    val contentModifier = modifier
        .fillMaxWidth()
        .background(highlightColor)
        .clickable(
            onClick = { clickListener.invoke(data.configurationId) },
            enabled = data.availableActions.isClickable
        )
        .padding(horizontal = JetThemeValues.spacings.horizontalPadding, vertical = JetThemeValues.spacings.verticalPadding)
        .testTag("TAG_BASKET_ITEM_STEPPER_CARD")

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Name and price sit at the top, and the offers, notes and counter controls come below
        // them.
        NameAndPrice(data)

        // The notes and counter callbacks pass through unchanged, so the values they receive come
        // from this child.
        PurchaseItemOffersAndNotesContent(
            data = data,
            onNotesClick = notesClickListener,
            onCounterIncrease = onCounterIncreaseListener,
            onCounterDecrease = onCounterDecreaseListener
        )
    }

}
