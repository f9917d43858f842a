package com.renvalio.menu.valvivan.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import basket.offers.BasketFeeClickListeners
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.basketpage.basket.composable.BasketProgressOverlay
import drawables.PieIconIds
import app.theme3.JetThemeValues
import modifiers.elevationShadow
import app.resources4.StringResources2
import app.ordering.uimodel.ValviVanBasketUiModel

/**
 * These tags let UI tests find the empty-basket block and its button.
 */
private const val TAG_EMPTY_BASKET = "group_ordering_basket_empty_basket_test_tag"
private const val TAG_ADD_ITEMS_BUTTON = "group_ordering_basket_add_items_button_test_tag"

@Composable
private fun EmptyBasket(onAddItemsClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.surface)
            .padding(JetThemeValues.spacings.medium)
            .testTag(TAG_EMPTY_BASKET)
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_bag_basket_bag_large),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .background(JetThemeValues.colors.surface, JetThemeValues.shapes.round)
                .align(Alignment.CenterHorizontally),
            tint = JetThemeValues.colors.iconDefault
        )
        Text(
            text = stringResource(StringResources2.group_ordering_empty_basket_header),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = JetThemeValues.typography.headingSmall
        )
        Text(
            text = stringResource(StringResources2.group_ordering_empty_basket_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = JetThemeValues.typography.bodyLarge
        )
        PieButton(
            text = stringResource(StringResources2.group_ordering_join_group_action_add_items),
            onClick = onAddItemsClick,
            variant = ButtonVariant2.Outline,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(JetThemeValues.spacings.medium)
                .testTag(TAG_ADD_ITEMS_BUTTON),
            size = ComponentSize2.SmallProductive,
            state = LoadableToggleState.Idle,
            widthMode = WidthMode.Fixed
        )
    }
}

@Preview
@Composable
private fun EmptyBasketPreview() {
    JetBridgeTheme(true) {
        EmptyBasket(onAddItemsClick = {})
    }
}

/**
 * The pull-to-refresh API needs this opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ValviVanBasketContent(
    state: ValviVanBasketUiModel,
    isRefreshing: Boolean,
    isInPostcodeArea: Boolean?,
    onRefresh: () -> Unit,
    onAddItems: () -> Unit,
    onChangeQuantityClick: (productId: String, basketItemId: String) -> Unit,
    onActionListener: BasketFeeClickListeners,
    onCrossSellImageRequested: suspend (DishImageRequest) -> String?,
    onCheckoutClick: () -> Unit,
    modifier: Modifier = Modifier,
    onBrandedCrossSellClick: () -> Unit
) {
    // The list state is remembered, so the scroll position survives recomposition.
    val lazyListState = rememberLazyListState()

    // Height of the footer, measured once it is laid out; the list leaves this much room at the bottom.
    var footerHeight by remember { mutableStateOf(88.dp) }
    // The density is read here because the positioning callback is not composable and cannot read
    // composition locals, yet it must turn pixels into dp.
    val density = LocalDensity.current
    // The same state goes to the list's pullRefresh modifier and to the indicator, so the pull
    // gesture on the list drives the indicator. onRefresh runs when a pull is released past the
    // threshold.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

    Box(modifier = modifier.fillMaxSize()) {
        // The bottom padding keeps the list's last content above the footer, which is drawn over
        // the list in the same Box, and it follows the measured footer height.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(JetThemeValues.colors.surface)
                .padding(bottom = footerHeight)
                .align(Alignment.TopCenter)
                .pullRefresh(pullRefreshState),
            state = lazyListState
        ) {
            item {
                Header(state, onAddItems)
            }
        }

        // Modifiers sit on the AnimatedVisibility wrapper, so the shadow and the measured height
        // belong to the whole footer. The footer is aligned to the bottom and drawn over the list.
        AnimatedVisibility(
            visible = state.isFooterVisible,
            modifier = Modifier
                .fillMaxWidth()
                .elevationShadow(
                    JetThemeValues.elevations.medium,
                    JetThemeValues.colors.surface,
                    RectangleShape
                )
                .onGloballyPositioned { coordinates ->
                    footerHeight = with(density) { coordinates.size.height.toDp() }
                }
                .align(Alignment.BottomCenter)
        ) {
            ValviVanBasketFooter(state)
        }

        // The indicator is placed after the list so it draws above it at the top.
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

        // The overlay is the last child of the Box, so it draws over the list, the footer and the
        // indicator.
        BasketProgressOverlay(isOverlayVisible = state.isOverlayVisible)
    }
}
