package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.basket.display.TopUpTimerState
import app.domain.DiscountState
import app.menu.tabs.JetTabLayout
import app.theme.JetBridgeTheme
import basket.checkout.BasketToCheckoutButton
import basket.offers.BasketFeeClickListeners
import basket.ui.BasketState
import basket.ui.BasketUiModel
import basketitem.BasketItem
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.basketpage.norsarix.composable.NorsaRix
import freedelivery.membership.MembershipState
import kotlinx.coroutines.flow.StateFlow
import menuresources.R
import servicetype.ServiceTypeToggleUiModel
import servicetype.ToggleScreen
import syberel.BasketMessageBanner
import theme.JetTheme

/**
 * the basket page: the rows above the items (service type toggle, offer banner,
 * substitution card, free-delivery amount, stamp-card discount toggle, the order counted by
 * [BasketScrollState]), the items, the summary, and the checkout button under the list. A newly added
 * item is scrolled into view; snack-bar events show once and are then cleared; the overlay blocks taps
 * while the basket syncs.
 */
@Suppress("LongParameterList")
@Composable
internal fun BasketScreen(
    uiModel: BasketUiModel,
    getDishImageUri: suspend (DishImageRequest) -> String,
    basketFeeClickListeners: BasketFeeClickListeners,
    callbacks: ViewModelEntries,
    windowSizeClass: WindowSizeClass,
    onMembershipDiscountClicked: (MembershipState.Purchasable) -> Unit,
    onPlusSavingsMessageViewed: (Double) -> Unit,
    modifier: Modifier = Modifier,
    topUpTimer: StateFlow<TopUpTimerState?>? = null,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val snackBar = callbacks.snackBarEvent?.peekContent()
    val snackMessage = snackBar?.message?.asString()
    val snackAction = snackBar?.actionLabel?.asString()
    LaunchedEffect(callbacks.snackBarEvent) {
        val event = callbacks.snackBarEvent?.getContentIfNotHandled() ?: return@LaunchedEffect
        if (snackMessage != null) {
            val result = snackbarHostState.showSnackbar(snackMessage, snackAction, event.duration)
            if (result == SnackbarResult.ActionPerformed) event.click()
            callbacks.clearSnackEvents()
        }
    }
    LaunchedEffect(Unit) { callbacks.showNotesTipAction() }

    JetBridgeTheme {
        Box(modifier.fillMaxSize()) {
            when (uiModel.state) {
                BasketState.EMPTY -> {
                    val back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                    BasketEmptyScreen {
                        uiModel.logGetAddMoreItemsEventWhenEmpty()
                        back?.onBackPressed()
                    }
                }
                BasketState.LOADING_REORDER -> BasketReorderProgressShimmer()
                BasketState.COMPLETE -> Column(Modifier.fillMaxSize()) {
                    BasketList(uiModel, basketFeeClickListeners, callbacks, onMembershipDiscountClicked, Modifier.weight(1f))
                    uiModel.basketToCheckoutBtnUiModel?.let { checkout ->
                        BasketToCheckoutButton(
                            checkout,
                            timerFlow = topUpTimer,
                            onConfettiFinished = callbacks.onConfettiAnimationFinishedListener,
                            trackPlusSavingsMessageView = { onPlusSavingsMessageViewed(checkout.plusSavingsValue) },
                        )
                    }
                }
            }
            BasketProgressOverlay(uiModel.isBasketSync)
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }
}

@Composable
private fun BasketList(
    uiModel: BasketUiModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    callbacks: ViewModelEntries,
    onMembershipDiscountClicked: (MembershipState.Purchasable) -> Unit,
    modifier: Modifier,
) {
    val listState = rememberLazyListState()
    val scrollState = rememberBasketScrollState(emptySet(), listState)
    LaunchedEffect(uiModel.itemUiModel) {
        val ids = uiModel.itemUiModel.orEmpty().map { it.state.basketProductId }.toSet()
        // The first list only fills the set: nothing was added yet.
        if (scrollState.previousSet.isNotEmpty()) {
            val info = scrollState.computeScrollInfo(uiModel)
            if (info.index >= 0) listState.animateScrollToItem(info.index, info.offset)
        }
        scrollState.previousSet = ids
    }
    val padding = JetTheme.spacings.horizontal.size
    LazyColumn(modifier.fillMaxWidth().testTag("BASKET_LIST"), listState) {
        item {
            val toggle = uiModel.serviceTypeToggleUiModel
            if (toggle is ServiceTypeToggleUiModel.Tabs) {
                JetTabLayout(toggle.tabs, Modifier.padding(padding)) { toggle.onSelect(it, ToggleScreen.Basket) }
            }
        }
        uiModel.bannerMessage?.let { item { BasketMessageBanner(it, bannerVisible = true) } }
        uiModel.substitutionCardUiModel?.let { card ->
            item {
                Text(
                    stringResource(card.text),
                    Modifier
                        .fillMaxWidth()
                        .clickable { card.clickListener(card.substitutionPreference) }
                        .padding(padding),
                    color = JetTheme.colors.contentDefault,
                    style = JetTheme.typography.bodyText,
                )
            }
        }
        uiModel.freeDeliveryRemainingAmount?.let {
            item {
                Text(
                    stringResource(R.string.basket_remaining_amount_free_delivery),
                    Modifier.padding(padding),
                    color = JetTheme.colors.contentDefault,
                    style = JetTheme.typography.bodyText,
                )
            }
        }
        uiModel.weldeTorDiscountToggleUiModel?.let { toggle ->
            val state = toggle.state
            if (state is DiscountState.Visible) {
                item {
                    LaunchedEffect(Unit) { toggle.logView(state.isChecked) }
                    Row(Modifier.fillMaxWidth().padding(padding), verticalAlignment = Alignment.CenterVertically) {
                        Text(state.discountValue, Modifier.weight(1f), color = JetTheme.colors.contentDefault)
                        Switch(state.isChecked, toggle.onToggleSwitch)
                    }
                }
            }
        }
        items(uiModel.itemUiModel.orEmpty(), key = { it.state.basketProductId }) { item ->
            BasketItem(
                item.state,
                item.removeByStepperListener,
                item.removeBySwipeListener,
                item.itemClickListener,
                item.notesClickListener,
                item.onCounterIncreaseListener,
                item.onCounterDecreaseListener,
                item.onNotesTipShown,
                showNotesTooltip = callbacks.showNotesTip,
            )
        }
        item {
            ClaimedVouchersNotification(uiModel.claimedVouchersUiModel, callbacks.onVoucherNotificationVisible, Modifier.padding(padding))
        }
        uiModel.summaryUiModel?.let { summary ->
            item { NorsaRix(summary, basketFeeClickListeners, onMembershipDiscountClicked) }
        }
    }
}
