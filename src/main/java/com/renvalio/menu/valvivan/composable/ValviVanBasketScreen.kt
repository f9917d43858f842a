/*
 * Shows a group order's basket and connects two view models to the screen and to navigation.
 * LiveData and Compose state from the menu view model and the basket view model become Compose
 * state. LaunchedEffects pass each new basket, menu data or status from one view model to the
 * other. SetupLaunchedEffects handles single-use event wrappers once each and maps them to sheets,
 * toasts, sharing and navigation. Bottom sheets follow a current/next pair: a waiting sheet opens
 * only after the current one has been hidden. addBasketItems builds the basket list, and the small
 * private helpers at the end each forward a single event or request to a view model.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import basketitem.BasketItem
import resources.R
import app.theme3.AppTheme
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.ParticipantRole
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import basket.offers.BasketFeeClickListeners
import app.ordering.uimodel.ValviVanBasketUiModel.BasketItemUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel
import app.ui.intPxToDp
import freedelivery.membership.MembershipState
import app.theme3.JetThemeValues
import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import basket.ui.BagFeeInfoRoute
import basket.ui.Route as BasketRoute
import basket.ui.DeliveryFeeInfoRoute
import basket.ui.DepositFeeInfoRoute
import basket.ui.NotesRoute
import basket.ui.RestaurantOfferInfoRoute
import basket.ui.ServiceFeeInfoRoute
import app.basket.events.UiEventMarker as BasketUiEvent
import app.basket.events.UiEventMarker as PendingUiEvent
import basket.ui.Route as RouteEvent
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.menu.valvivan.GroupOrderState as GroupOrderStatus
import app.livedata.SingleEvent as Event
import app.ordering.uimodel.SheetAction as BasketSheet
import groupbasket.EntryState
import app.ordering.uimodel.BottomSheetState as SheetUiState
import groupbasket.ToastEvent
import app.ordering.uimodel.TextUiWrapper as ToastUiState
import app.basket.events.GoToGroupOrderCompleteParticipantBasketEvent as CompleteGroupEvent
import groupevents.ErrorToastEvent
import app.basket.events.GoBack as ExitGroupEvent
import app.basket.events.BasketEvent2 as GroupNavigationEvent
import app.basket.events.UiEventMarker as GroupOrderEvent
import app.basket.events.LeaveGroupEvent
import groupevents.MessageToastEvent
import groupevents.NoActionEvent
import app.basket.events.OpenUrlEvent as OpenGroupUrlEvent
import groupevents.SheetEvent
import groupevents.SheetRequestEvent
import app.basket.events.StartNewOrderUiEvent as StartNewGroupOrderEvent
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent as SubstitutionEvent
import groupevents.ToastRequestEvent
import kotlinx.coroutines.flow.SharedFlow
import app.basket.events.UiEventMarker as LaunchAction
import app.linkify.asString
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.basketpage.norsarix.composable.NorsaRix
import app.domain.MenuUpdate as BasketChanges
import app.basket.display.UiEvent as DisplayError
import app.basket.display.GroupOrderMenuData
import app.basket4.Basket
import app.basket.events.BasketSubstitutionPreferenceEvent as BasketChangesEvent
import app.basket.events.CheckoutFinishedEvent
import app.basket.events.ClearGroupOrderBasketEvent
import app.basket.events.ConfirmValviVanCheckout
import app.basket.events.DisplayErrorEvent
import app.basket.events.GroupMenuOpenedEvent
import app.basket.events.LeaveGroupOrderEvent
import app.basket.events.OpenBasketUiEvent
import app.basket.events.OpenCheckoutEvent
import app.basket.events.UiEventMarker
import app.basket.events.UpdateGroupOrderBasketEvent
import app.basket.events.UpdateGroupOrderBasketState
import app.crosssell.state.CrossSellUiModel
import app.ordering.uimodel.BasketState
import app.ordering.uimodel.SheetAction
import app.ordering.uimodel.SplitBillState as SnackbarUiModel
import com.renvalio.menu.valvivan.GroupOrderState
import com.renvalio.menu.valvivan.ValviVanBasketViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.JetBridgeTheme
import com.renvalio.imageprovider.ImageUrlProvider

/**
 * The group basket (the nav host's group-basket route): the basket view model polls the group's
 * basket and runs its sheets; the menu view model turns the basket into the screen's model and
 * handles checkout. The effects hub (SetupLaunchedEffects) joins their events to the navigation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanBasketScreen(
    menuViewModelFactory: MenuViewModel,
    imageProvider: ImageUrlProvider,
    windowSizeClass: WindowSizeClass,
    navigateUp: () -> Unit,
    basketFeeClickListeners: BasketFeeClickListeners,
    navigateToOrderCompleted: () -> Unit,
    basketViewModel: ValviVanBasketViewModel = hiltViewModel(),
) {
    // The menu view model comes from the caller, while the basket view model defaults to
    // hiltViewModel(), which scopes it to the nearest ViewModelStoreOwner.
    val menuViewModel = menuViewModelFactory
    // Kept as a State instead of a delegated value, because dispatchBasketState, the sheet content
    // and the scaffold read .value themselves and so always see the latest model.
    val basketUiState = menuViewModel.valviVanBasketUiModel.observeAsState()
    val groupBasket by menuViewModel.displayGroupBasket.observeAsState()
    val menuData by menuViewModel.groupOrderMenuData.observeAsState()
    val crossSellState = menuViewModel.crossSellScreenState.observeAsState()
    val groupUiEvent by menuViewModel.getGroupOrderUiEvent().observeAsState()
    val showNotesTip = basketViewModel.showNotesTip.observeAsState()
    val navigationEvent by basketViewModel.groupOrderNavigationEvent.observeAsState()
    val leaveGroupEvent by basketViewModel.uiEvent.observeAsState()
    // Read from a Compose state property, not LiveData, so a new basket state recomposes the
    // screen and restarts the effect keyed on it.
    val basketState by basketViewModel.basketState
    // The sheet starts hidden, and skipHalfExpanded makes show() open it fully;
    // SetupLaunchedEffects calls show() and hide() on this same object.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Remembered so that a toast being shown survives recomposition; SetupLaunchedEffects shows
    // toasts on it and watches its current snackbar.
    val toastHostState = remember { PieToastHostState() }
    // The menu's group-order events (the checkout confirmation, continue after cross-sell) go on to
    // the basket view model, each once.
    val basketUiEvent = remember(groupUiEvent) { groupUiEvent?.getContentIfNotHandled() }
    // The status is also reported on first composition; a success kept by the view model from an
    // earlier visit (back from checkout) must not start checkout again, so the first report is skipped.
    val statusReported = remember { booleanArrayOf(false) }

    // Keyed on the basket value, so an equal basket does not run the effect again; a null basket
    // is skipped.
    LaunchedEffect(groupBasket) { groupBasket?.let { basketViewModel.updateCurrentGroupBasket(it) } }
    // Same pattern as the basket above: each non-null menu data value is handed once to the basket
    // view model.
    LaunchedEffect(menuData) { menuData?.let { updateMenuDataFrom(basketViewModel, it) } }
    // Each basket the basket view model loads goes to the menu, which builds the screen's model.
    LaunchedEffect(basketState) {
        (basketState as? BasketState.Value)?.let { menuViewModel.dispatchUiEvent(UpdateGroupOrderBasketEvent(it.basket)) }
    }
    // Once the model is there, a locked group basket is reopened for its initiator.
    LaunchedEffect(basketUiState.value != null) { dispatchBasketState(basketUiState, basketViewModel) }

    // Entry, route, sheet-request, toast-request, group-order, sheet-flow and pending inputs are
    // null or Initial, so those effects do nothing. Back therefore always calls onBack: Initial is
    // not Pending. As an example of the status handling, the first status report only sets
    // statusReported[0]. A later SuccessInitiator then reaches handleGroupSuccess, which
    // dispatches ConfirmValviVanCheckout. Of the toast events, only Dismissed has an effect: it
    // resets the snackbar to SnackbarUiModel.None.
    SetupLaunchedEffects(
        entryState = EntryState.Initial,
        routeEvent = null,
        basketUiEvent = basketUiEvent,
        groupOrderStatus = basketViewModel.checkoutState.value,
        sheetRequestEvent = null,
        toastRequestEvent = null,
        navigationEvent = navigationEvent,
        groupOrderEvent = null,
        sheetEvents = null,
        leaveGroupEvent = leaveGroupEvent,
        basketRouteEvent = menuViewModel.basketRoute.value,
        pendingUiEvents = null,
        sheetState = sheetState,
        sheetUiState = basketViewModel.bottomSheetState.value,
        toastUiState = basketViewModel.snackBarState.value,
        toastHostState = toastHostState,
        onSheetHidden = {},
        onLaunchAction = { basketViewModel.dispatchUiEvent(it) },
        onBack = navigateUp,
        onBasketUiEvent = { basketViewModel.dispatchUiEvent(it) },
        onGroupOrderStatusChanged = {
            if (statusReported[0]) handleGroupSuccess(menuViewModel, it)
            statusReported[0] = true
        },
        onShowSheet = { showBottomSheet(basketViewModel, it) },
        onToastEvent = { if (it == ToastEvent.Dismissed) showSnackbar(basketViewModel, SnackbarUiModel.None) },
        onStartNewGroupOrder = {},
        onOpenSubstitutions = {},
        onContinue = {},
        onLeaveGroup = {
            dismissGroup(menuViewModel)
            navigateUp()
        },
        onCompleteGroup = navigateToOrderCompleted,
        onExitGroup = navigateUp,
        onPendingUiEvent = {},
        onRouteEvent = {},
        onToastRequestHandled = {},
    )

    // The sheet layout wraps the whole scaffold, so an open sheet covers the basket, and the
    // scaffold's back button calls navigateUp directly, while system back goes through the
    // BackHandler.
    JetBridgeTheme(true) {
        // The sheet content receives State holders rather than their values, so it reads the
        // current sheet, checkout state and model each time it composes.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                ModalBottomSheetContent(
                    menuViewModel, imageProvider, windowSizeClass, basketViewModel, basketViewModel.bottomSheetState,
                    basketViewModel.checkoutState, basketUiState, basketViewModel.shareMyBalanceUiModel, crossSellState,
                )
            },
        ) {
            // The loading flags are passed as state holders too, so the scaffold can recompose on
            // them without this screen reading them.
            BasketScaffold(
                onBackClick = navigateUp,
                toastHostState = toastHostState,
                basketUiState = basketUiState,
                basketViewModel = basketViewModel,
                basketFeeClickListeners = basketFeeClickListeners,
                imageUrlProvider = imageProvider,
                menuViewModel = menuViewModel,
                isLoading = basketViewModel.isRefreshing,
                isLingeredLoading = showNotesTip,
            )
        }
    }
}

/**
 * Renders the group name and, for the initiator, one line of order status; the edit button runs
 * onManageGroupClick.
 */
@Composable
internal fun Header(
    uiModel: ValviVanBasketUiModel,
    onManageGroupClick: () -> Unit,
) {
    // Modifier order matters: the first padding is a margin outside the border, and the second is
    // inner spacing between the border and the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacings.medium)
            .border(1.dp, AppTheme.colors.border, AppTheme.shapes.container)
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the fixed-size icon button leaves over.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.group_ordering_basket_group_name, uiModel.groupName),
                color = AppTheme.colors.text,
                style = AppTheme.typography.heading,
            )
            // Only the group's initiator sees the order summary line
            if (uiModel.participantRole == ParticipantRole.INITIATOR) {
                // The plural line needs both the visible button and a non-null hint. Example: the
                // button is visible but the hint is null, so the not-participants text shows. Both
                // texts share one test tag, so tests find whichever variant is shown.
                if (uiModel.isCompleteOrderButtonVisible && uiModel.completeOrderHint != null) {
                    // completedOrders is passed twice: once to pick the plural form and once as
                    // the format argument, so 1 selects the singular form and prints 1.
                    Text(
                        text = pluralStringResource(
                            R.plurals.group_ordering_basket_order_info_subtitle,
                            uiModel.completedOrders,
                            uiModel.completedOrders,
                        ),
                        modifier = Modifier.testTag("group_ordering_basket_completed_orders_test_tag"),
                        color = AppTheme.colors.text,
                        style = AppTheme.typography.body,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.group_ordering_basket_order_not_participants),
                        modifier = Modifier.testTag("group_ordering_basket_completed_orders_test_tag"),
                        color = AppTheme.colors.text,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }
        // Size 32dp, then the background, then 6dp padding leaves 20dp for the icon inside the
        // rounded background.
        IconButton(
            onClick = onManageGroupClick,
            modifier = Modifier
                .size(32.dp)
                .background(AppTheme.colors.iconButtonBackground, AppTheme.shapes.button)
                .padding(6.dp)
                .testTag("group_ordering_basket_manage_group_test_tag"),
        ) {
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
        }
    }
}

/**
 * One owner item in the initiator's list; index and count decide whether a gap goes above the item
 * and a divider below it.
 */
@Composable
internal fun InitiatorProductItem(
    item: ValviVanBasketUiModel.BasketItemUiModel.BasketOwnerItemUiModel,
    index: Int,
    count: Int,
    hasCampaign: Boolean?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("group_ordering_basket_initiator_items_test_tag"),
    ) {
        // Example with count 3: index 0 gets the top gap and a divider, index 1 gets a divider,
        // and index 2 gets neither.
        if (index == 0) {
            Spacer(Modifier.height(AppTheme.spacings.large))
        }
        // Each callback is a lambda that calls the item's own handler at click time, so the row
        // holds no copy of the handler.
        BasketItem(
            item.basketItemData,
            { item.onRemoveItem() },
            { item.onSwipeItemRemoveItem() },
            { item.onItemClicked() },
            { item.notesClickListener() },
            { quantity -> item.onQuantityIncreased(quantity) },
            { quantity -> item.onQuantityDecreased(quantity) },
            { item.onNotesTipShown() },
            showNotesTooltip = hasCampaign,
        )
        // Divider between items, none after the last one
        if (index < count - 1) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacings.medium),
                color = AppTheme.colors.divider,
                thickness = 1.dp,
            )
        }
    }
}

/**
 * A participant's item, shown read-only: the content takes only the item data and no callbacks.
 */
@Composable
internal fun InviteeProductItem(
    item: ValviVanBasketUiModel.BasketItemUiModel.ParticipantItemUiModel,
    index: Int,
    count: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("group_ordering_basket_participant_items_test_tag"),
    ) {
        if (index == 0) {
            Spacer(Modifier.height(AppTheme.spacings.large))
        }
        GroupOrderInviteeBasketItemContent(item.basketItemData)
        val lastIndex = count - 1
        // Example with count 1: lastIndex is 0, so the single item gets the top gap and the bottom
        // gap but no divider.
        if (index < lastIndex) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacings.medium),
                color = AppTheme.colors.divider,
                thickness = 1.dp,
            )
        }
        // Extra space below the last item
        if (index == lastIndex) {
            Spacer(Modifier.height(AppTheme.spacings.extraLarge))
        }
    }
}

/**
 * Not composable: it adds rows to the given LazyListScope in a fixed order. That order is header,
 * owner row, cross-sell rows, participants, button spacer row, summary and hint, and optional rows
 * are added only when their model is non-null.
 */
internal fun addBasketItems(
    uiModel: ValviVanBasketUiModel,
    onHeaderAction: () -> Unit,
    shouldShowSignUpForRewards: Boolean?,
    participantImpressionAction: (String, String) -> Unit,
    onEmptyBasketClick: () -> Unit,
    participantImpressionCrossSellAction: (String, String) -> Unit,
    onCompleteOrderClick: () -> Unit,
    feeClickListeners: BasketFeeClickListeners,
    lazyColumnScope: LazyListScope,
    getImageUrl: suspend (DishImageRequest) -> String,
) {
    // The header row is added unconditionally, first in the list.
    lazyColumnScope.item {
        Header(uiModel, onHeaderAction)
    }
    val basketOwner = uiModel.basketOwner
    // The owner row, and with it the reward sign-up flag, appears only when the model has a basket
    // owner.
    if (basketOwner != null) {
        lazyColumnScope.item {
            BasketOwnerRow(
                basketOwner, uiModel, shouldShowSignUpForRewards, participantImpressionAction, onEmptyBasketClick,
            )
        }
    }
    val crossSell = uiModel.crossSellUiModel
    if (crossSell != null) {
        lazyColumnScope.item {
            CrossSellRow(true, true, crossSell)
        }
    }
    val brandedCrossSell = uiModel.brandedCrossSellUiModel
    if (brandedCrossSell != null) {
        lazyColumnScope.item {
            BrandedCrossSellRow(true, true, brandedCrossSell, getImageUrl)
        }
    }
    val listOfParticipants = uiModel.participants
    // The participant count is read from the model so ParticipantItem can leave out the divider
    // after the last participant; the sign-up flag is passed to participants as null.
    lazyColumnScope.itemsIndexed(listOfParticipants) { index, participant ->
        ParticipantItem(
            participant,
            index,
            uiModel.participants.size,
            null,
            participantImpressionAction,
            onEmptyBasketClick,
        )
    }
    // This row is always added, but it composes a spacer only while the complete-order button is
    // visible.
    lazyColumnScope.item {
        completeOrderButtonItem(uiModel, onCompleteOrderClick)
    }
    val owner = uiModel.basketOwner
    val norsaRix = uiModel.norsaRix
    // Example: an owner with an empty basket but 2 completed orders gets the summary; an empty
    // basket with 0 completed orders does not. A missing owner or summary model also hides it.
    if (owner != null && norsaRix != null &&
        (!owner.basketItems.isEmpty() || uiModel.completedOrders > 0)
    ) {
        lazyColumnScope.item {
            // ::ignoreEvent fits the membership callback type, so a purchasable membership event
            // from the summary is dropped.
            NorsaRix(norsaRix, feeClickListeners, ::ignoreEvent)
        }
    }
    val completeOrderHint = uiModel.completeOrderHint
    // The hint is a string resource id, which ParticipantCompleteBasketHint formats with the group
    // name.
    if (completeOrderHint != null) {
        // The hint is read once here rather than inside the item lambda.
        val intValue = completeOrderHint
        lazyColumnScope.item {
            ParticipantCompleteBasketHint(intValue, uiModel.groupName)
        }
    }
}

/**
 * The complete-order button itself is the screen's footer (ValviVanBasketFooter); its list row
 * keeps a section gap above the summary while the button shows.
 */
@Composable
private fun completeOrderButtonItem(uiModel: ValviVanBasketUiModel, onCompleteOrderClick: () -> Unit) {
    // Only the gap depends on visibility; the row takes no height when the button is hidden.
    if (uiModel.isCompleteOrderButtonVisible) {
        Spacer(Modifier.height(JetThemeValues.spacings.large))
    }
}

/**
 * Forwards to the item's own remove handler.
 */
private fun invokeRemoveItem(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onRemoveItem()
}

/**
 * Its signature matches the callback NorsaRix takes, so it can be passed as a function reference.
 */
private fun ignoreEvent(it: MembershipState.Purchasable) {
    // intentionally empty
}

private fun invokeSwipeRemoveItem(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onSwipeItemRemoveItem()
}

/**
 * Converts the layout's pixel height to dp with intPxToDp and the given density, then stores it in
 * the shared state.
 */
private fun onBasketSizeChanged(density: Density, state: MutableState<Dp>, it: LayoutCoordinates) {
    // Stores the measured height in dp
    writeDp(
        state,
        it.size.height.intPxToDp(density),
    )
}

/**
 * Writing a MutableState recomposes every reader of that state.
 */
private fun writeDp(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

private fun invokeItemClick(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onItemClicked()
}

/**
 * Runs the handler held by the model's complete-order button.
 */
internal fun clearBasketAction(uiModel: ValviVanBasketUiModel) {
    uiModel.completeOrderButton.onClick()
}

private fun invokeEditClick(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.notesClickListener()
}

private fun invokeQuantityIncreased(item: BasketItemUiModel.BasketOwnerItemUiModel, quantity: Int) {
    item.onQuantityIncreased(quantity)
}

private fun noOp() {
    // intentionally empty
}

private fun invokeQuantityDecreased(item: BasketItemUiModel.BasketOwnerItemUiModel, quantity: Int) {
    item.onQuantityDecreased(quantity)
}

/**
 * Formats the resource with the group name and shows it as a caption with horizontal padding.
 */
@Composable
private fun ParticipantCompleteBasketHint(stringResId: Int, formatArg: String) {
    val text = stringResource(stringResId, formatArg)
    val style = JetThemeValues.typography.caption
    Text(
        text,
        Modifier.padding(horizontal = JetThemeValues.spacings.medium),
        style = style,
    )
}

/**
 * One participant section: a top gap, an optional header, the participant's items, an extra gap in
 * some cases, an empty-basket prompt for the owner, and a divider between participants.
 */
@Composable
internal fun ParticipantItem(
    participant: BasketParticipantUiModel,
    index: Int,
    participantCount: Int,
    shouldShowSignUpForRewards: Boolean?,
    participantImpressionAction: (String, String) -> Unit,
    onEmptyBasketClick: () -> Unit,
) {
    val modifier = Modifier.fillMaxWidth()
    val participantModifier = if (participant is BasketParticipantUiModel.BasketOwnerUiModel) {
        modifier.then(modifier.testTag("group_ordering_basket_participant_test_tag"))
    } else {
        modifier.then(modifier.testTag("group_ordering_basket_participant_test_tag"))
    }
    Column(modifier = participantModifier) {
        Spacer(Modifier.height(JetThemeValues.spacings.large))
        if (participant.shouldShowHeader) {
            ParticipantItemHeader(participant, participantImpressionAction)
        }
        // Each item gets its own index and this participant's item count, so the per-item dividers
        // restart in every section.
        participant.basketItems.forEachIndexed { itemIndex, item ->
            ParticipantProductItem(
                item, itemIndex, participant.basketItems.size, participant.hasCompletedOrder, shouldShowSignUpForRewards,
            )
        }
        // Extra bottom space for empty baskets and participants that have not completed their order
        if (participant.basketItems.isEmpty() ||
            (participant is BasketParticipantUiModel.ParticipantUiModel && !participant.hasCompletedOrder)
        ) {
            Spacer(Modifier.height(JetThemeValues.spacings.large))
        }
        // Only the owner with no items gets the prompt that runs onEmptyBasketClick; an empty
        // participant gets just the extra gap.
        if (participant is BasketParticipantUiModel.BasketOwnerUiModel && participant.basketItems.isEmpty()) {
            EmptyBasket(onEmptyBasketClick)
        }
        // index is the position in the model's participant list. Example with participantCount 3:
        // participants at index 0 and 1 get a divider, and index 2 does not; the owner never does.
        if (participant is BasketParticipantUiModel.ParticipantUiModel && index < participantCount - 1) {
            Divider(
                Modifier.fillMaxWidth(),
                color = JetThemeValues.colors.divider,
                thickness = Dp(1f),
            )
        }
    }
}

/**
 * Turns each input into its own LaunchedEffect. Single-use wrappers are keyed on peekContent(), so
 * the effect restarts when new content arrives. getContentIfNotHandled() then yields each content
 * once, even across recompositions. A null input leaves its effect doing nothing.
 */
@Composable
private fun SetupLaunchedEffects(
    entryState: EntryState,
    routeEvent: RouteEvent?,
    basketUiEvent: BasketUiEvent?,
    groupOrderStatus: GroupOrderStatus,
    sheetRequestEvent: Event<SheetRequestEvent>?,
    toastRequestEvent: Event<ToastRequestEvent>?,
    navigationEvent: Event<GroupNavigationEvent>?,
    groupOrderEvent: Event<GroupOrderEvent>?,
    sheetEvents: SharedFlow<SheetEvent>?,
    leaveGroupEvent: Event<GroupOrderEvent>?,
    basketRouteEvent: Event<BasketRoute?>,
    pendingUiEvents: List<PendingUiEvent>?,
    sheetState: ModalBottomSheetState,
    sheetUiState: SheetUiState,
    toastUiState: ToastUiState?,
    toastHostState: PieToastHostState,
    onSheetHidden: () -> Unit,
    onLaunchAction: (LaunchAction) -> Unit,
    onBack: () -> Unit,
    onBasketUiEvent: (BasketUiEvent) -> Unit,
    onGroupOrderStatusChanged: (GroupOrderStatus) -> Unit,
    onShowSheet: (BasketSheet) -> Unit,
    onToastEvent: (ToastEvent) -> Unit,
    onStartNewGroupOrder: () -> Unit,
    onOpenSubstitutions: () -> Unit,
    onContinue: () -> Unit,
    onLeaveGroup: () -> Unit,
    onCompleteGroup: () -> Unit,
    onExitGroup: () -> Unit,
    onPendingUiEvent: (PendingUiEvent) -> Unit,
    onRouteEvent: (RouteEvent) -> Unit,
    onToastRequestHandled: () -> Unit,
) {
    // Captured during composition so the navigation effect can start the share chooser.
    val context = LocalContext.current
    // The text is resolved here in composition; the toast effect only shows it.
    val toastMessage = toastUiState?.text?.asString()

    // Intercepts system back while this screen is composed.
    BackHandler {
        handleBackPress(onExitGroup, entryState, onBack)
    }

    // A Pending entry delivers its action once per change of entryState; Initial and Handled do
    // nothing.
    LaunchedEffect(entryState) {
        when (entryState) {
            EntryState.Initial, EntryState.Handled -> Unit
            is EntryState.Pending -> onLaunchAction(entryState.action)
        }
    }

    // Runs again only when the event instance changes by equality, so recomposition does not
    // dispatch the same event twice.
    LaunchedEffect(basketUiEvent) {
        basketUiEvent?.let { onBasketUiEvent(it) }
    }

    LaunchedEffect(routeEvent) {
        routeEvent?.let { onRouteEvent(it) }
    }

    // Also runs on first composition with the current status, which is why the screen skips the
    // first report.
    LaunchedEffect(groupOrderStatus) {
        onGroupOrderStatusChanged(groupOrderStatus)
    }

    // A sheet dismissed by the user resets the requested sheet
    LaunchedEffect(sheetState.isVisible) {
        // Covers a user swipe as well: once the sheet is hidden, requesting Nothing clears the
        // view model's current sheet so it matches the UI.
        if (!sheetState.isVisible) {
            onShowSheet(BasketSheet.Nothing)
        }
    }

    // show() and hide() suspend while animating, and a new sheetUiState cancels the running
    // effect. Example: current Nothing and next ConfirmCheckout hide the sheet, run onSheetHidden,
    // then request ConfirmCheckout.
    LaunchedEffect(sheetUiState) {
        if (sheetUiState.current != BasketSheet.Nothing) {
            sheetState.show()
        } else {
            sheetState.hide()
            onSheetHidden()
            // Open the sheet that waited for the previous one to close
            if (sheetUiState.next != BasketSheet.Nothing) {
                onShowSheet(sheetUiState.next)
            }
        }
    }

    // Each known route becomes the matching sheet action and carries the route's data; any other
    // route is consumed and ignored.
    LaunchedEffect(basketRouteEvent.peekContent()) {
        basketRouteEvent.getContentIfNotHandled()?.let { route ->
            when (route) {
                is NotesRoute -> onShowSheet(BasketSheet.Notes(route.uiModel))
                is BagFeeInfoRoute -> onShowSheet(BasketSheet.BagFeeInfo(route.headerText))
                is DepositFeeInfoRoute -> onShowSheet(BasketSheet.DepositFeeInfo(route.config))
                is ServiceFeeInfoRoute -> onShowSheet(BasketSheet.ServiceFeeInfo(route.uiModel))
                is DeliveryFeeInfoRoute -> onShowSheet(BasketSheet.DeliveryFeeInfo(route.uiModel))
                is RestaurantOfferInfoRoute -> onShowSheet(BasketSheet.RestaurantOfferMoreInfo(route.information))
                else -> Unit
            }
        }
    }

    // Keyed on the wrapper rather than the text, so the same message in a new wrapper is shown
    // again; a null text shows nothing.
    LaunchedEffect(toastUiState) {
        toastMessage?.let { toastHostState.showToast(it) }
    }

    // The current snackbar is null on first composition and after each toast goes away, so both
    // report Dismissed, and the screen resets its snackbar state to None.
    LaunchedEffect(toastHostState.hostState.currentSnackbarData) {
        if (toastHostState.hostState.currentSnackbarData == null) {
            onToastEvent(ToastEvent.Dismissed)
        }
    }

    // Continue calls onContinue, ShowConfirmation opens the checkout confirmation sheet with
    // false, and Close requests no sheet.
    LaunchedEffect(sheetRequestEvent?.peekContent()) {
        sheetRequestEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                is SheetRequestEvent.Continue -> onContinue()
                is SheetRequestEvent.ShowConfirmation -> onShowSheet(BasketSheet.ConfirmCheckout(false))
                is SheetRequestEvent.Close -> onShowSheet(BasketSheet.Nothing)
            }
        }
    }

    // Messages and errors become toast events; onToastRequestHandled runs for every consumed
    // request, including types that show nothing.
    LaunchedEffect(toastRequestEvent?.peekContent()) {
        toastRequestEvent?.getContentIfNotHandled()?.let { event ->
            if (event is MessageToastEvent) {
                onToastEvent(ToastEvent.Message(event.message))
            } else if (event is ErrorToastEvent) {
                onToastEvent(ToastEvent.Error())
            }
            onToastRequestHandled()
        }
    }

    // Only the start-new-order and substitution events act; other group events are consumed
    // without effect.
    LaunchedEffect(groupOrderEvent?.peekContent()) {
        groupOrderEvent?.getContentIfNotHandled()?.let { event ->
            if (event is StartNewGroupOrderEvent) {
                onStartNewGroupOrder()
            } else if (event is SubstitutionEvent) {
                onOpenSubstitutions()
            }
        }
    }

    // Collects for as long as the effect lives and restarts only when a different flow instance is
    // passed.
    LaunchedEffect(sheetEvents) {
        sheetEvents?.collect { event -> onShowSheet(event.sheet) }
    }

    // Only LeaveGroupEvent leads to onLeaveGroup; other events are consumed and dropped.
    LaunchedEffect(leaveGroupEvent?.peekContent()) {
        leaveGroupEvent?.getContentIfNotHandled()?.let { event ->
            if (event is LeaveGroupEvent) {
                onLeaveGroup()
            }
        }
    }

    // A completed group goes to the completion route, a URL opens the share chooser, and exit runs
    // onExitGroup; NoActionEvent and any other event do nothing.
    LaunchedEffect(navigationEvent?.peekContent()) {
        navigationEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                is CompleteGroupEvent -> onCompleteGroup()
                is OpenGroupUrlEvent -> shareGroupUrl(context, event.url)
                ExitGroupEvent -> onExitGroup()
                NoActionEvent -> Unit
                else -> Unit
            }
        }
    }

    // Only the first pending event is delivered; the rest wait until a different list restarts the
    // effect.
    LaunchedEffect(pendingUiEvents) {
        pendingUiEvents?.firstOrNull()?.let { onPendingUiEvent(it) }
    }
}

/**
 * Back leaves the group while its launch action is still pending; otherwise it goes back.
 */
private fun handleBackPress(onExitGroup: () -> Unit, entryState: EntryState, onBack: () -> Unit) {
    if (entryState is EntryState.Pending) onExitGroup() else onBack()
}

/**
 * True when the cross-sell row has no item states.
 */
internal fun isCrossSellEmpty(crossSellUiModel: CrossSellUiModel): Boolean =
    crossSellUiModel.crossSellRowUiState.itemUiStates.isEmpty()

/**
 * Dispatches an event to display the bottom sheet with contents determined from
 * the current state of the basket.
 */
private fun dispatchBasketState(groupBasketState: State<ValviVanBasketUiModel?>, viewModel: ValviVanBasketViewModel) {
    // Reads the model when the effect runs. The screen keys this effect on whether the model is
    // non-null, so it dispatches once when the model first appears, and a null model sends
    // nothing.
    val state = groupBasketState.value
    if (state != null) {
        val event = OpenBasketUiEvent(
            state.groupStatus,
            state.participantRole,
        )

        viewModel.dispatchUiEvent(event)
    }
}

/**
 * Sends the same basket, possibly null, to both view models: the menu model first, then the basket
 * model.
 */
private fun dispatchBasketChanged(
    menuViewModel: MenuViewModel,
    basketViewModel: ValviVanBasketViewModel,
    updatedBasket: Basket?,
) {
    menuViewModel.dispatchUiEvent(UpdateGroupOrderBasketEvent(updatedBasket))
    basketViewModel.dispatchUiEvent(UpdateGroupOrderBasketState(updatedBasket))
}

/**
 * Asks the menu view model to clear the group order basket.
 */
private fun dispatchRefresh(menuViewModel: MenuViewModel) {
    menuViewModel.dispatchUiEvent(ClearGroupOrderBasketEvent)
}

private fun updateMenuDataFrom(viewModel: ValviVanBasketViewModel, menuData: GroupOrderMenuData) {
    viewModel.updateMenuData(menuData)
}

/**
 * Only the initiator's success leads to checkout confirmation; any other state is ignored.
 */
private fun handleGroupSuccess(menuViewModel: MenuViewModel, state: GroupOrderState) {
    if (state == GroupOrderState.SuccessInitiator) {
        menuViewModel.dispatchUiEvent(ConfirmValviVanCheckout)
    }
}

/**
 * The request updates the view model's bottom sheet state, which SetupLaunchedEffects turns into
 * show or hide calls.
 */
private fun showBottomSheet(viewModel: ValviVanBasketViewModel, sheetAction: SheetAction) {
    viewModel.requestBottomSheet(sheetAction)
}

/**
 * openBasket runs for every state; only Error also calls showErrorScreen.
 */
private fun handleEventCallbacks(
    openBasket: () -> Unit,
    basketState: BasketState,
    showErrorScreen: () -> Unit,
) {
    // Runs before the state is checked, so even the error case opens the basket first.
    openBasket()
    when(basketState) {
        BasketState.Empty, is BasketState.Value -> {}
        BasketState.Error -> showErrorScreen()
    }
}

/**
 * Forwards the given event to the basket view model.
 */
private fun dismissAction(
    viewModel: ValviVanBasketViewModel,
    uiEventMarker: UiEventMarker,
) =
    viewModel.dispatchUiEvent(uiEventMarker)

/**
 * Tells the menu view model to leave the group order; the screen navigates up right after it.
 */
private fun dismissGroup(viewModel: MenuViewModel) =
    viewModel.dispatchUiEvent(LeaveGroupOrderEvent)

private fun selectParticipant(
    onSelect: (String, String) -> Unit,
    participant: ValviVanBasketUiModel.BasketParticipantUiModel,
) {
    // Precondition: participant must be a ParticipantUiModel, because any other subtype makes this
    // cast throw ClassCastException.
    val participantRow = participant as ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel
    onSelect(participantRow.name, participantRow.participantId)
}

/**
 * Shares the group URL as plain text through the system chooser, with the invite button's text as
 * the title extra.
 */
fun shareGroupUrl(context: Context, groupUrl: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_TEXT, groupUrl)
    intent.type = "text/plain"
    intent.putExtra(
        Intent.EXTRA_TITLE,
        context.resources.getString(R.string.group_ordering_create_group_invite_button),
    )
    // createChooser with a null title makes the user pick the app each time.
    context.startActivity(Intent.createChooser(intent, null))
}

/**
 * Asks the view model to show the given snackbar state; None clears it.
 */
private fun showSnackbar(viewModel: ValviVanBasketViewModel, snackbar: SnackbarUiModel) {
    viewModel.requestSnackbar(snackbar)
}

/**
 * Asks the basket view model to confirm the participant's order.
 */
private fun confirmParticipantOrder(viewModel: ValviVanBasketViewModel) {
    viewModel.onConfirmParticipantOrder()
}

/**
 * Asks the basket view model to show the payment confirmation.
 */
private fun showPaymentConfirmation(viewModel: ValviVanBasketViewModel) {
    viewModel.onShowValviVanPaymentConfirmation()
}

private fun finishCheckout(viewModel: ValviVanBasketViewModel) {
    // Tells the basket view model that checkout has finished.
    viewModel.dispatchUiEvent(CheckoutFinishedEvent)
}

/**
 * Asks the menu view model to open checkout.
 */
private fun openCheckout(menuViewModel: MenuViewModel) {
    menuViewModel.dispatchUiEvent(OpenCheckoutEvent)
}

/**
 * The error goes to the basket view model first, then to the menu view model as DisplayErrorEvent.
 */
private fun handleDisplayError(
    viewModel: ValviVanBasketViewModel,
    menuViewModel: MenuViewModel,
    error: DisplayError,
) {
    viewModel.handleDisplayError(error)
    menuViewModel.dispatchUiEvent(DisplayErrorEvent(error))
}

/**
 * Opens the manage-group sheet with the viewer's role and the group URL.
 */
internal fun showGroupMenu(viewModel: ValviVanBasketViewModel, uiModel: ValviVanBasketUiModel) {
    viewModel.requestBottomSheet(SheetAction.ManageGroup(uiModel.participantRole, uiModel.groupURL))
}

/**
 * Wraps the menu changes in a substitution preference event for the menu view model.
 */
internal fun dispatchBasketChangesEvent(menuViewModel: MenuViewModel, basketChanges: BasketChanges) {
    menuViewModel.dispatchUiEvent(BasketChangesEvent(basketChanges))
}

/**
 * Opens the same manage-group sheet and also tells the menu view model that the group menu was
 * opened.
 */
private fun openGroupMenu(viewModel: ValviVanBasketViewModel, menuViewModel: MenuViewModel, uiModel: ValviVanBasketUiModel) {
    viewModel.requestBottomSheet(SheetAction.ManageGroup(uiModel.participantRole, uiModel.groupURL))
    menuViewModel.dispatchUiEvent(GroupMenuOpenedEvent)
}

internal fun deleteParticipant(
    viewModel: ValviVanBasketViewModel,
    participantName: String,
    participantId: String,
) {
    // Removes the participant identified by name and id through the basket view model.
    viewModel.deleteParticipantFromGroup(participantName, participantId)
}

/**
 * Opens the manage-group sheet, like showGroupMenu.
 */
private fun showGroupDetails(viewModel: ValviVanBasketViewModel, uiModel: ValviVanBasketUiModel) {
    viewModel.requestBottomSheet(SheetAction.ManageGroup(uiModel.participantRole, uiModel.groupURL))
}
