package basketitem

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.basket2.BasketItemUiState
import app.loyalty.preview.CardPreviewProvider
import app.theme.JetBridgeTheme
import app.resources.DrawableIds
import purchaseitem.rememberStrictSwipeToDismissState
import app.theme3.JetThemeValues

/**
 * Composable function that displays a basket item in a list.
 *
 * @param data [BasketItemUiState] containing the data to be displayed.
 * @param removeListener Callback passed to the item content for removing the item.
 * @param removeSwipedItemClickListener Callback triggered when the swipe to dismiss action is completed.
 * @param clickListener Callback triggered when the item is clicked.
 * @param notesClickListener Callback triggered when the notes button is clicked.
 * @param onCounterIncreaseListener Callback for when the counter is increased.
 * @param onCounterDecreaseListener Callback for when the counter is decreased.
 * @param modifier [Modifier] to be applied to the composable.
 */
@Composable
fun BasketItem(
    data: BasketItemUiState,
    removeListener: () -> Unit,
    removeSwipedItemClickListener: () -> Unit,
    clickListener: () -> Unit,
    notesClickListener: () -> Unit,
    onCounterIncreaseListener: (Int) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit,
    onNotesTipShown: () -> Unit,
    modifier: Modifier = Modifier,
    showNotesTooltip: Boolean? = null,
) {
    // Read through updated state so a dismiss always calls the newest callback, even if the swipe
    // state keeps the lambda it was first given.
    val currentRemoveSwiped by rememberUpdatedState(removeSwipedItemClickListener)
    val swipeData = rememberStrictSwipeToDismissState(onDismiss = {
        currentRemoveSwiped()
    })
    // Reset the swipe state whenever a different basket product is shown
    LaunchedEffect(data.basketProductId) {
        // A reused slot showing another product would otherwise keep the dismissed offset. This
        // also runs on first composition.
        swipeData.state.reset()
    }

    // Only right-to-left swipes can dismiss, which matches DismissBackground colouring only the
    // EndToStart direction. The swipe size modifier goes after the caller's modifier.
    SwipeToDismissBox(
        state = swipeData.state,
        backgroundContent = { DismissBackground(swipeData.state) },
        modifier = modifier.then(swipeData.sizeModifier),
        enableDismissFromEndToStart = true,
        enableDismissFromStartToEnd = false,
        content = {
            BasketItemContent(
                data = data,
                clickListener = clickListener,
                removeListener = removeListener,
                notesClickListener = notesClickListener,
                onCounterIncreaseListener = onCounterIncreaseListener,
                onCounterDecreaseListener = onCounterDecreaseListener,
                onNotesTipShown = onNotesTipShown,
                showNotesTooltip = showNotesTooltip
            )
        },
    )
}

/**
 * Composable function that displays the content of a basket item.
 *
 * @param data [BasketItemUiState] containing the data to be displayed.
 * @param clickListener Callback triggered when the item is clicked.
 * @param removeListener Callback triggered when the remove button is clicked.
 * @param notesClickListener Callback triggered when the notes button is clicked.
 * @param onCounterIncreaseListener Callback for when the counter is increased.
 * @param onCounterDecreaseListener Callback for when the counter is decreased.
 * @param modifier [Modifier] to be applied to the composable.
 */
@Composable
fun BasketItemContent(
    data: BasketItemUiState,
    clickListener: () -> Unit,
    removeListener: () -> Unit,
    notesClickListener: () -> Unit,
    onCounterIncreaseListener: (Int) -> Unit,
    onCounterDecreaseListener: (Int) -> Unit,
    onNotesTipShown: () -> Unit,
    showNotesTooltip: Boolean?,
    modifier: Modifier = Modifier
) {
    JetBridgeTheme(true) {
        // Background and clickable come before padding, so the padded area is coloured and
        // tappable too.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = JetThemeValues.colors.surface)
                .clickable { clickListener() }
                .padding(
                    horizontal = JetThemeValues.spacings.small,
                    vertical = JetThemeValues.spacings.medium,
                )
                .testTag("TAG_BASKET_ITEM_STEPPER_CARD"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Name and price sit above offers, notes and the stepper. The tooltip flag passes
            // through unchanged, including null.
            NameAndPrice(
                data = data,
                onTap = onNotesTipShown,
                tooltipShown = showNotesTooltip,
            )

            // The remove button here uses removeListener, which is separate from the swipe dismiss
            // callback.
            BasketItemOffersAndNotesContent(
                data = data,
                onDelete = removeListener,
                onNotesTap = notesClickListener,
                onIncrease = onCounterIncreaseListener,
                onDecrease = onCounterDecreaseListener,
            )
        }
    }
}


/**
 * Preview with no-op callbacks and no tooltip, one per card from CardPreviewProvider.
 */
@Preview
@Composable
private fun BasketItemPreview(
    @PreviewParameter(CardPreviewProvider::class) data: BasketItemUiState
) {
    JetBridgeTheme {
        BasketItem(
            data = data,
            removeListener = {},
            removeSwipedItemClickListener = {},
            clickListener = {},
            notesClickListener = {},
            onCounterIncreaseListener = {},
            onCounterDecreaseListener = {},
            onNotesTipShown = {},
            modifier = Modifier,
            showNotesTooltip = null,
        )
    }
}

@Composable
fun DismissBackground(dismissState: SwipeToDismissBoxState, modifier: Modifier = Modifier) {
    // With start-to-end disabled, the else branch covers the settled state, so nothing shows
    // behind the item at rest.
    val color = when (dismissState.dismissDirection) {
        SwipeToDismissBoxValue.EndToStart -> {
            JetThemeValues.colors.dismissBackground
        }

        else -> Color.Transparent
    }

    JetBridgeTheme(true) {
        Row(
            modifier = modifier
                .fillMaxSize()
                .background(color),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon sits at the end, the side uncovered by an end-to-start swipe. It is
            // decorative, so it has no content description.
            Image(
                painter = painterResource(DrawableIds.ic_pie_functionality_trash),
                contentDescription = null,
                colorFilter = ColorFilter.tint(JetThemeValues.colors.iconTint),
                modifier = Modifier
                    .padding(end = JetThemeValues.spacings.small)
                    .size(20.dp)
            )
        }
    }
}
