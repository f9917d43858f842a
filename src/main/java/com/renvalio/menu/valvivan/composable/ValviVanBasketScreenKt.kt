/*
 * Builds the group-order basket screen in Jetpack Compose. BasketScaffold sets up the app bar, the
 * toast host and the window insets, then hands the inner padding to BasketContentPadded.
 * BasketContentPadded reads the basket model from its State and, once a model exists, wires
 * view-model calls into ValviVanBasketContent, which stacks a pull-to-refresh list, a measured
 * footer and a progress overlay. The participant, cross-sell and empty-basket composables render
 * single pieces of the basket, and most of them end with theme spacers and a divider.
 * ModalBottomSheetContent separately turns several State holders and MenuViewModel data into one
 * ValviVanBottomSheetContainer and routes its callbacks to ValviVanBasketViewModel.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import selvolin.composable.BasketSubstitution
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.BrandedCrossSell
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CrossSell
import app.crosssell.state.BrandedCrossSellUiModel
import app.crosssell.state.CrossSellUiModel
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme
import app.ordering.uimodel.ValviVanBasketUiModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import basket.offers.BasketFeeClickListeners
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.menu.ui.basketpage.basket.composable.BasketProgressOverlay
import drawables.PieIconIds
import modifiers.coloredShadow
import app.resources4.StringResources2 as StringResources2
import androidx.compose.ui.tooling.preview.PreviewParameter
import basket.offers.NoOpBasketFeeClickListeners
import app.loyalty.preview.TextPreviewProvider as ValviVanBasketUiModelProvider
import app.ui.AccessibleAction
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.State
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayGroupBasket
import menu.valvivan.bottomsheet.ValviVanBottomSheetContainer
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.TopBarContent
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.valvivan.GroupOrderState
import com.renvalio.menu.valvivan.ValviVanBasketViewModel
import com.renvalio.menu.viewmodel.MenuViewModel
import app.crosssell.state.CrossSellScreenState
import app.order.GroupingMode
import app.theme3.JetThemeValues as ThemeValues
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import app.resources4.StringResources2 as StringResources
import app.ordering.uimodel.ValviVanBasketUiModel.BasketItemUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel
import app.theme3.AppTheme
import syberel.BasketMessageBanner
import basket.checkout.BasketToCheckoutButton
import app.basket.events.CheckoutUiEvent
import app.basket.events.DismissBottomSheetUiEvent
import app.basket.events.UiEventMarker
import app.ordering.uimodel.ParticipantRole
import app.ordering.uimodel.SheetAction

/**
 * Places the owner's substitution card in a row spaced by the theme's item gap and centred
 * vertically. If the owner has no card, the Row is still emitted but stays empty.
 */
@Composable
private fun AddSubstitutionCardUiModelComponent(owner: ValviVanBasketUiModel.BasketParticipantUiModel.BasketOwnerUiModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The substitution card is only shown when the owner has one
        owner.substitutionCardUiModel?.let { card ->
            JetBridgeTheme(true) {
                BasketSubstitution(card.icon, card.text, card.substitutionPreference, card.clickListener)
            }
        }
    }
}

/**
 * Shows the basket owner through ParticipantItem with index 0 and the size of uiModel.participants
 * as the count, forwarding isEditable and both callbacks unchanged. A full-width 1dp divider in
 * the theme's divider colour follows.
 */
@Composable
internal fun BasketOwnerRow(
    owner: ValviVanBasketUiModel.BasketParticipantUiModel.BasketOwnerUiModel,
    uiModel: ValviVanBasketUiModel,
    isEditable: Boolean?,
    onInfo: (String, String) -> Unit,
    onAction: () -> Unit
) {
    Column {
        ParticipantItem(owner, 0, uiModel.participants.size, isEditable, onInfo, onAction)
        Divider(
            Modifier.fillMaxWidth(),
            color = JetThemeValues.colors.divider,
            thickness = 1.dp
        )
    }
}

/**
 * Renders the branded cross-sell carousel under JetBridgeTheme(true) and forwards each click's
 * argument to model.onClickAction. It is separated from what follows by a section gap, a 1dp
 * divider and another section gap, in that order.
 */
@Composable
internal fun BrandedCrossSellRow(
    isVisible: Boolean,
    isNew: Boolean,
    model: BrandedCrossSellUiModel,
    getImageUrl: suspend (DishImageRequest) -> String
) {
    Column {
        JetBridgeTheme(true) {
            BrandedCrossSell(
                isVisible,
                isNew,
                model.brandedCrossSellUiState,
                getImageUrl,
                { model.onClickAction(it) },
                model.handleListInteraction
            )
        }
        Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
        Divider(
            Modifier.fillMaxWidth(),
            color = JetThemeValues.colors.divider,
            thickness = 1.dp
        )
        Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
    }
}

/**
 * Renders the cross-sell row from the model's row state, carousel action and item click. The
 * gap-divider-gap block after it is added only when isCrossSellEmpty returns true for this model.
 */
@Composable
internal fun CrossSellRow(isVisible: Boolean, isNew: Boolean, crossSellUiModel: CrossSellUiModel) {
    Column {
        JetBridgeTheme(true) {
            CrossSell(isVisible, isNew, crossSellUiModel.crossSellRowUiState, crossSellUiModel.onCarouselAction, crossSellUiModel.onItemClick)
        }
        if (isCrossSellEmpty(crossSellUiModel)) {
            Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
            Divider(
                Modifier.fillMaxWidth(),
                color = JetThemeValues.colors.divider,
                thickness = 1.dp
            )
            Spacer(Modifier.height(JetThemeValues.spacings.sectionGap))
        }
    }
}

/**
 * These test tags let UI tests find the empty-basket column and its add-items button.
 */
private const val TAG_EMPTY_BASKET = "group_ordering_basket_empty_basket_test_tag"
private const val TAG_ADD_ITEMS_BUTTON = "group_ordering_basket_add_items_button_test_tag"

/**
 * Shown in place of items: a centred 32dp bag icon, a header line, a body line and an outlined,
 * small, fixed-width button that calls onAddItemsClick. The column fills the width, paints the
 * surface colour and pads its contents by the medium spacing.
 */
@Composable
internal fun EmptyBasket(onAddItemsClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.surface)
            .padding(JetThemeValues.spacings.medium)
            .testTag(TAG_EMPTY_BASKET)
    ) {
        // contentDescription is null, so accessibility services skip the icon as decorative.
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
        // The button is always enabled. Its own medium padding adds to the column's padding around
        // it.
        PieButton(
            label = stringResource(StringResources2.group_ordering_join_group_action_add_items),
            onClick = onAddItemsClick,
            variant = ButtonVariant2.Outline,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(JetThemeValues.spacings.medium)
                .testTag(TAG_ADD_ITEMS_BUTTON),
            size = ComponentSize2.SmallProductive,
            toggleState = LoadableToggleState.Enabled,
            width = WidthMode.Fixed
        )
    }
}

/**
 * Previews the empty basket under JetBridgeTheme(true) with a no-op click handler.
 */
@Preview
@Composable
private fun EmptyBasketPreview() {
    JetBridgeTheme(true) {
        EmptyBasket(onAddItemsClick = {})
    }
}

/**
 * Stacks the scrollable basket list, the bottom footer, the pull-to-refresh indicator and the
 * progress overlay inside one Box. Later children draw above earlier ones, so the indicator and
 * the overlay sit over the list. The list is padded at the bottom by the footer's measured height,
 * so its last rows can scroll clear of the footer. The ExperimentalMaterialApi opt-in is required
 * by the pull-refresh APIs.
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
    onCrossSellImageRequested: suspend (DishImageRequest) -> String,
    onCheckoutClick: () -> Unit,
    modifier: Modifier = Modifier,
    onBrandedCrossSellClick: () -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val lazyListState = rememberLazyListState()

    // Height of the footer, measured once it is laid out; the list leaves this much room at the bottom.
    var footerHeight by remember { mutableStateOf(88.dp) }
    // Density converts the footer's pixel height into dp. For example, a 176 px footer at density
    // 2.0 becomes 88.dp.
    val density = LocalDensity.current
    // The indicator shows while isRefreshing is true, and onRefresh runs when the user pulls the
    // list past the refresh threshold.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

    Box(modifier = modifier.fillMaxSize()) {
        // The bottom padding reads footerHeight, so every new footer measurement recomposes the
        // list with the updated inset.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(JetThemeValues.colors.surface)
                .padding(bottom = footerHeight)
                .align(Alignment.TopCenter)
                .pullRefresh(pullRefreshState),
            state = lazyListState
        ) {
            // the rows as addBasketItems lays them out, its first row being this Header(state, onAddItems)
            addBasketItems(
                state, onAddItems, isInPostcodeArea, onChangeQuantityClick, onBrandedCrossSellClick, { _, _ -> },
                onCheckoutClick, onActionListener, this, onCrossSellImageRequested,
            )
        }

        // The footer animates in and out as isCompleteOrderButtonVisible changes. After each
        // layout, onGloballyPositioned writes the footer's height back into footerHeight, which
        // moves the list's bottom padding. A raised-elevation shadow in the surface colour
        // separates the footer from the rows beneath it.
        AnimatedVisibility(
            visible = state.isCompleteOrderButtonVisible,
            modifier = Modifier
                .fillMaxWidth()
                .coloredShadow(
                    JetThemeValues.elevations.raised,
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

        // Placed after the list, so it draws over the list's top centre.
        PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

        // Placed last, so when state.isOverlayVisible is true it covers the list, the footer and
        // the indicator.
        BasketProgressOverlay(visible = state.isOverlayVisible)
    }
}

/**
 * Renders one preview per model supplied by ValviVanBasketUiModelProvider.
 */
@Preview
@Composable
private fun ValviVanBasketContentPreview(
    @PreviewParameter(ValviVanBasketUiModelProvider::class) group: ValviVanBasketUiModel,
) {
    // The trailing empty lambda fills onBrandedCrossSellClick. Every other callback is a no-op,
    // and fee clicks go to NoOpBasketFeeClickListeners, so the preview needs no view model.
    JetBridgeTheme(true) {
        ValviVanBasketContent(
            state = group,
            isRefreshing = false,
            isInPostcodeArea = false,
            onRefresh = {},
            onAddItems = {},
            onChangeQuantityClick = { _, _ -> },
            onActionListener = NoOpBasketFeeClickListeners(),
            onCrossSellImageRequested = { "" },
            onCheckoutClick = {}
        ) {}
    }
}

/**
 * Gathers the inputs of the group-order bottom sheet and passes them to
 * ValviVanBottomSheetContainer. Each State parameter is read while composing, so a change in any
 * of them recomposes this sheet. The callbacks only forward: dismissals and generic UI events go
 * to basketViewModel.dispatchUiEvent, basket changes go to menuViewModel through
 * dispatchBasketChangesEvent, and the confirm action branches on the participant role.
 */
@Composable
internal fun ColumnScope.ModalBottomSheetContent(
    menuViewModel: MenuViewModel,
    imageUrlProvider: ImageUrlProvider,
    windowSizeClass: WindowSizeClass,
    basketViewModel: ValviVanBasketViewModel,
    bottomSheetState: State<BottomSheetState>,
    groupOrderState: State<GroupOrderState>,
    basketUiState: State<ValviVanBasketUiModel?>,
    shareBalanceState: State<GroupOrderShareMyBalanceUiModel?>,
    crossSellState: State<CrossSellScreenState?>
) {
    val bottomSheet = readBasketState2(bottomSheetState)
    // When there is no display basket data, this falls back to an empty item list, and the line
    // below falls back to GroupingMode.NONE, so the container always gets non-null values.
    val items = menuViewModel.displayBasketData.value?.basketItems ?: emptyList<DisplayBasketItem>()
    val step = readValviVanStep(groupOrderState)
    val mode = menuViewModel.displayBasketData.value?.basketMode ?: GroupingMode.NONE
    val basketModel = readBasketState3(basketUiState)
    // Null whenever the basket model itself is null.
    val cancelModel = basketModel?.cancelOrderBottomSheetUiModel
    val shareBalance = readPageState(shareBalanceState)
    val crossSell = readCrossSellState(crossSellState)
    // Passed as a function reference, so the container asks the provider for each dish image as it
    // needs one.
    val imageRef = imageUrlProvider::getDishImage
    ValviVanBottomSheetContainer(
        bottomSheetType = bottomSheet.current,
        windowSizeClass = windowSizeClass,
        dismissBottomSheetModal = {
            showDefaultBottomSheet(basketViewModel)
        },
        dispatchUiEvent = {
            dispatchBasketAction(basketViewModel, it)
        },
        basketItems = items,
        onBasketChanges = { event ->
            dispatchBasketChangesEvent(menuViewModel, event)
        },
        onConfirmAction = {
            dispatchResetEvent(basketViewModel, basketModel)
        },
        onSecondaryAction = {
            showBottomSheetAndDispatch(basketViewModel)
        },
        groupOrderState = step,
        groupingMode = mode,
        cancelOrderUiModel = cancelModel,
        shareMyBalanceUiModel = shareBalance,
        crossSellScreenState = crossSell,
        imageUrlProvider = imageRef
    )
}

/** The footer: the group basket's complete-order button. */
@Composable
private fun ValviVanBasketFooter(state: ValviVanBasketUiModel) {
    // The complete-order button is driven by state.completeOrderButton, and
    // trackPlusSavingsMessageView is given a no-op lambda here.
    BasketToCheckoutButton(uiModel = state.completeOrderButton, trackPlusSavingsMessageView = {})
}

private fun readValue(state: State<DisplayGroupBasket>): DisplayGroupBasket = state.value

/**
 * Each read helper returns State.value. Because they are called during composition, the read
 * subscribes the calling composable to later changes of that State.
 */
private fun readBasketState2(state: State<BottomSheetState>): BottomSheetState = state.value

private fun readValviVanStep(state: State<GroupOrderState>): GroupOrderState = state.value

private fun readBasketState3(state: State<ValviVanBasketUiModel?>): ValviVanBasketUiModel? = state.value

private fun readPageState(state: State<GroupOrderShareMyBalanceUiModel?>): GroupOrderShareMyBalanceUiModel? = state.value

private fun readCrossSellState(state: State<CrossSellScreenState?>): CrossSellScreenState? = state.value

private fun readBooleanState(state: State<Boolean>): Boolean = state.value

private fun readNullableFlag(state: State<Boolean?>): Boolean? = state.value

/**
 * Closes the sheet by sending DismissBottomSheetUiEvent to the view model.
 */
private fun showDefaultBottomSheet(viewModel: ValviVanBasketViewModel) =
    viewModel.dispatchUiEvent(DismissBottomSheetUiEvent)

private fun dispatchBasketAction(viewModel: ValviVanBasketViewModel, event: UiEventMarker) =
    viewModel.dispatchUiEvent(event)

/**
 * The checkout confirmation's primary action: the initiator locks the group basket for checkout,
 * a participant confirms their own order.
 */
private fun dispatchResetEvent(viewModel: ValviVanBasketViewModel, uiModel: ValviVanBasketUiModel?) {
    // A null model fails this comparison, so it takes the else branch and calls
    // onConfirmParticipantOrder. Only a model whose role is INITIATOR sends CheckoutUiEvent.
    if (uiModel?.participantRole == ParticipantRole.INITIATOR) {
        viewModel.dispatchUiEvent(CheckoutUiEvent)
    } else {
        viewModel.onConfirmParticipantOrder()
    }
}

// The checkout confirmation's secondary action (back) closes the sheet.
private fun showBottomSheetAndDispatch(viewModel: ValviVanBasketViewModel) =
    viewModel.dispatchUiEvent(DismissBottomSheetUiEvent)

/** Asks before removing a participant; the sheet hands back id then name. */
private fun openNamedBottomSheet(
    viewModel: ValviVanBasketViewModel,
    callback: (String, String) -> Unit,
    participantName: String,
    participantId: String,
) {
    // The lambda reorders its arguments to (name, id) to match callback's parameter order, so a
    // name is never passed where an id is expected.
    viewModel.requestBottomSheet(
        SheetAction.DeleteParticipant(participantName, participantId) { id, name -> callback(name, id) },
    )
}

/**
 * Builds the screen frame: a Scaffold with safe-drawing content insets, the basket app bar, the
 * toast host in the snackbar slot and contentDefault as the content colour. The body is
 * BasketContentPadded, which receives the Scaffold's inner padding.
 */
@Composable
internal fun BasketScaffold(
    onBackClick: () -> Unit,
    toastHostState: PieToastHostState,
    basketUiState: State<ValviVanBasketUiModel?>,
    basketViewModel: ValviVanBasketViewModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    imageUrlProvider: ImageUrlProvider,
    menuViewModel: MenuViewModel,
    isLoading: State<Boolean>,
    isLingeredLoading: State<Boolean?>,
) {
    val containerColor = ThemeValues.colors.contentDefault
    // The content lambda captures every argument, so Scaffold only has to supply the
    // PaddingValues.
    var content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        BasketContentPadded(
            basketUiState = basketUiState,
            basketViewModel = basketViewModel,
            basketFeeClickListeners = basketFeeClickListeners,
            imageUrlProvider = imageUrlProvider,
            menuViewModel = menuViewModel,
            onBackClick = onBackClick,
            isLoading = isLoading,
            isLingeredLoading = isLingeredLoading,
            paddingValues = paddingValues,
        )
    }
    // Scaffold's inner padding covers the top bar's height and the safe-drawing insets, and it
    // reaches the list through BasketContentPadded.
    Scaffold(
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = { BasketAppBar(onBackClick = onBackClick) },
        snackbarHost = { BasketToastHost(toastHostState = toastHostState) },
        contentColor = containerColor,
        content = content
    )
}

/**
 * Shows the basket title as a regular app-bar title, with a back navigation action labelled from a
 * string resource that calls onBackClick. The test tag lets UI tests find the bar.
 */
@Composable
private fun BasketAppBar(onBackClick: () -> Unit) {
    val title = stringResource(StringResources2.group_ordering_basket_title)
    val backLabel =
        stringResource(StringResources2.group_ordering_create_group_back_button_content_description)
    PieAppBar(
        content = TopBarContent.AppBarContent.RegularTitle(title = title),
        modifier = Modifier.testTag("group_ordering_basket_app_bar_test_tag"),
        navigationAction = CardAction2.BackAction(
            action = AccessibleAction(
                label = backLabel,
                onClick = onBackClick
            )
        ),
    )
}

/**
 * Hosts toasts from toastHostState, lifted 84.dp from the bottom edge of the snackbar slot.
 */
@Composable
private fun BasketToastHost(toastHostState: PieToastHostState) {
    val modifier = Modifier.padding(bottom = 84.dp)
    PieToastHost(
        hostState = toastHostState,
        modifier = modifier
    )
}

/**
 * Renders nothing while the basket model is null. Once a model exists, it reads both loading flags
 * and builds the callbacks ValviVanBasketContent needs. Pulls call basketViewModel.refresh, and
 * add-items runs showGroupMenu for this model. The quantity callback opens the delete-participant
 * sheet, checkout runs clearBasketAction on the model, and branded cross-sell clicks go to
 * onBackClick.
 */
@Composable
private fun BasketContentPadded(
    basketUiState: State<ValviVanBasketUiModel?>,
    basketViewModel: ValviVanBasketViewModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    imageUrlProvider: ImageUrlProvider,
    menuViewModel: MenuViewModel,
    onBackClick: () -> Unit,
    isLoading: State<Boolean>,
    isLingeredLoading: State<Boolean?>,
    paddingValues: PaddingValues,
) {
    val basketModel = readBasketState3(basketUiState)
    if (basketModel != null) {
        val loading = readBooleanState(isLoading)
        val lingered = readNullableFlag(isLingeredLoading)
        // Handed to the delete-participant sheet as its callback. It takes the name first and the
        // id second, the same order openNamedBottomSheet restores.
        val deleteParticipantAction: (String, String) -> Unit = { participantName, participantId ->
            deleteParticipant(
                viewModel = basketViewModel,
                participantName = participantName,
                participantId = participantId
            )
        }
        // A function reference, so each pull calls refresh on this same view model.
        val invoke = basketViewModel::refresh
        val invitationSheet = {
            showGroupMenu(basketViewModel, basketModel)
        }
        // Opens the confirmation sheet rather than deleting directly. The actual removal goes
        // through deleteParticipantAction.
        val namedBottomSheet: (String, String) -> Unit = { participantName, participantId ->
            openNamedBottomSheet(
                viewModel = basketViewModel,
                callback = deleteParticipantAction,
                participantName = participantName,
                participantId = participantId
            )
        }
        val dishImageRef = imageUrlProvider::getDishImage
        val retry = {
            clearBasketAction(basketModel)
        }
        // Applies the Scaffold padding to the content and tags it for UI tests.
        val modifier = Modifier
            .padding(paddingValues)
            .testTag("group_ordering_basket_content_test_tag")
        ValviVanBasketContent(
            state = basketModel,
            isRefreshing = loading,
            isInPostcodeArea = lingered,
            onRefresh = invoke,
            onAddItems = invitationSheet,
            onChangeQuantityClick = namedBottomSheet,
            onActionListener = basketFeeClickListeners,
            onCrossSellImageRequested = dishImageRef,
            onCheckoutClick = retry,
            modifier = modifier,
            onBrandedCrossSellClick = onBackClick
        )
    }
}

/**
 * Header for one participant. It shows a 32dp avatar with the name's first character and the
 * display name, plus a delete button for ordinary participants. Below that come the owner-only
 * banner and substitution card, and a note for participants who have not completed their order.
 * onParticipantRemoved receives the name first and the participantId second.
 */
@Composable
internal fun ParticipantItemHeader(
    participant: BasketParticipantUiModel, onParticipantRemoved: (String, String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacings.sectionSpacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar circle holds the centred glyph and, when it applies, a 14dp check
                // badge anchored at its bottom-end corner.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(AppTheme.colors.avatarBackground, AppTheme.shapes.avatarShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The avatar shows the first letter of the name
                    val nameGlyph = if (participant.name.isEmpty()) participant.name else {
                        // Reached only for a non-empty name, because first() throws
                        // NoSuchElementException on an empty string. For "Sam" the glyph is "S".
                        with(receiver = participant.name) {
                            first()
                                .toString()
                        }
                    }
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = nameGlyph, style = AppTheme.typography.detail
                    )
                    // The check badge always marks the owner, and marks any other participant
                    // whose hasCompletedOrder is true.
                    if (participant is BasketParticipantUiModel.BasketOwnerUiModel
                        || participant.hasCompletedOrder
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(14.dp)
                                .background(
                                    color = AppTheme.colors.surface,
                                    shape = AppTheme.shapes.avatarShape
                                )
                                .align(Alignment.BottomEnd),
                            imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_check_circle_filled),
                            contentDescription = null,
                            tint = AppTheme.colors.successIcon
                        )
                    }
                }
                // The owner's name is passed as the format argument of the initiator string
                // resource. Everyone else shows the raw name.
                val participantName = if (participant is BasketParticipantUiModel.BasketOwnerUiModel) {
                    stringResource(
                        id = StringResources.group_ordering_basket_initiator_item_name,
                        participant.name
                    )
                } else participant.name
                Text(
                    text = participantName,
                    style = AppTheme.typography.participantNameStyle,
                    color = AppTheme.colors.participantNameColor
                )
            }
            // Only a ParticipantUiModel gets the 32dp delete button, so the owner cannot be
            // removed from this header. The button's icon has no content description.
            val isParticipant = participant is ParticipantUiModel
            if (isParticipant) {
                IconButton(
                    modifier = Modifier
                        .size(32.dp)
                        .testTag(tag = "group_ordering_basket_remove_participant_test_tag"),
                    onClick = { onParticipantRemoved(participant.name, participant.participantId) },
                    content = { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }
                )
            }
        }
        // The banner needs both conditions: the participant is the owner, and bannerMessage is
        // non-null.
        if (participant is BasketParticipantUiModel.BasketOwnerUiModel
            && participant.bannerMessage != null
        ) {
            Spacer(modifier = Modifier.height(AppTheme.spacings.sectionSpacing))
            BasketMessageBanner(bannerType = participant.bannerMessage)
        }
        // This block appears only when the owner has basket items. Even then, the card itself
        // still depends on substitutionCardUiModel being non-null.
        if (participant is BasketParticipantUiModel.BasketOwnerUiModel
            && participant.basketItems.isNotEmpty()
        ) {
            Spacer(modifier = Modifier.height(AppTheme.spacings.sectionSpacing))
            AddSubstitutionCardUiModelComponent(participant)
        }
        // Non-owner participants who have not completed their order get an indented note under
        // their name.
        if (participant is ParticipantUiModel
            && !participant.hasCompletedOrder
        ) {
            Text(
                modifier = Modifier.padding(start = 60.dp),
                text = stringResource(id = StringResources.group_ordering_basket_incomplete_order),
                style = AppTheme.typography.detail,
                color = AppTheme.colors.participantNameColor
            )
        }
    }
}

/**
 * Chooses the renderer by the item's subtype. Owner items go to InitiatorProductItem along with
 * substitutionTipIndex, and participant items go to InviteeProductItem with the same participant
 * and item indexes.
 */
@Composable
internal fun ParticipantProductItem(
    basketItemUiModel: BasketItemUiModel, participantIndex: Int, itemIndex: Int,
    isLastItem: Boolean, substitutionTipIndex: Boolean?
) {
    when (basketItemUiModel) {
        is BasketItemUiModel.BasketOwnerItemUiModel -> {
            InitiatorProductItem(
                basketItemUiModel,
                participantIndex,
                itemIndex,
                substitutionTipIndex
            )
        }

        is BasketItemUiModel.ParticipantItemUiModel -> {
            if (isLastItem) {
                InviteeProductItem(
                    basketItemUiModel,
                    participantIndex,
                    itemIndex
                )
            }
        }
    }
}

/**
 * Renders a non-owner participant through ParticipantItem with isEditable fixed to false, passing
 * the removal and list-updating callbacks through unchanged.
 */
@Composable
internal fun ParticipantRow(
    participant: ParticipantUiModel,
    index: Int,
    uiModel: ValviVanBasketUiModel,
    onParticipantRemoved: (String, String) -> Unit,
    onListUpdating: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParticipantItem(
            participant,
            index,
            uiModel.participants.size,
            false,
            onParticipantRemoved,
            onListUpdating
        )
        // The divider is drawn only at the first or last index of uiModel.participants. With three
        // participants, indexes 0 and 2 get one and index 1 does not; with a single participant,
        // index 0 is both first and last.
        val isFirstOrLast = (index == 0) || (index == (uiModel.participants.size - 1))
        if (isFirstOrLast) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.divider,
                thickness = 1.dp
            )
        }
    }
}
