package com.renvalio.menu.valvivan.composable

import app.ui.AccessibleAction
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayGroupBasket
import basket.offers.BasketFeeClickListeners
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
import app.resources4.StringResources2
import app.theme3.ThemeValues
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import app.ordering.uimodel.ValviVanBasketUiModel
import windowsize.WindowSizeClass

/**
 * The ColumnScope receiver means this can only be called from inside a column, such as a sheet's
 * content slot.
 */
@Composable
internal fun ColumnScope.ModalBottomSheetContent(
    menuViewModel: MenuViewModel,
    imageUrlProvider: ImageUrlProvider,
    windowSizeClass: WindowSizeClass,
    basketViewModel: ValviVanBasketViewModel,
    bottomSheetState: State<BottomSheetState>,
    groupOrderState: State<GroupOrderState>,
    basketUiState: State<ValviVanBasketUiModel>,
    shareBalanceState: State<GroupOrderShareMyBalanceUiModel>,
    crossSellState: State<CrossSellScreenState>
) {
    val bottomSheet = readBasketState2(bottomSheetState)
    // When no basket data has loaded yet, the sheet gets an empty item list instead of null.
    val items = menuViewModel.displayBasketData.value?.basketItems ?: emptyList<DisplayBasketItem>()
    val step = readValviVanStep(groupOrderState)
    // Missing basket data falls back to GroupingMode.NONE, so the sheet is never given a null
    // mode.
    val mode = menuViewModel.displayBasketData.value?.basketMode ?: GroupingMode.NONE
    val basketModel = readBasketState3(basketUiState)
    // This is null whenever the basket model is null, and the sheet receives it as null.
    val cancelModel = basketModel?.cancelOrderBottomSheetUiModel
    val shareBalance = readPageState(shareBalanceState)
    val crossSell = readCrossSellState(crossSellState)
    val imageRef = imageUrlProvider::provideImageUrl
    ValviVanBottomSheetContainer(
        bottomSheetState = bottomSheet.current,
        windowSizeClass = windowSizeClass,
        onShowBottomSheet = {
            showDefaultBottomSheet(basketViewModel)
        },
        onValviVanConfig = {
            dispatchBasketAction(basketViewModel, it)
        },
        basket = items,
        onUiAction = { event ->
            dispatchBasketChangesEvent(menuViewModel, event)
        },
        dismissMenu = {
            dispatchResetEvent(menuViewModel)
        },
        showBottomSheet = {
            showBottomSheetAndDispatch(basketViewModel, menuViewModel)
        },
        valviVanStep = step,
        groupingMode = mode,
        cancelOrderUiModel = cancelModel,
        shareBalanceUiModel = shareBalance,
        crossSellState = crossSell,
        imageUrlProvider = imageRef
    )
}

private fun readValue(state: State<DisplayGroupBasket>): DisplayGroupBasket = state.value

@Composable
private fun BasketScaffold(
    onBackClick: () -> Unit,
    toastHostState: PieToastHostState,
    basketUiState: State<ValviVanBasketUiModel>,
    basketViewModel: ValviVanBasketViewModel,
    basketFeeClickListeners: BasketFeeClickListeners,
    imageUrlProvider: ImageUrlProvider,
    menuViewModel: MenuViewModel,
    isLoading: State<Boolean>,
    isLingeredLoading: State<Boolean?>,
) {
    // This is passed as the scaffold's content colour, so it becomes the default colour for text
    // and icons inside, not the background.
    val containerColor = ThemeValues.colors.contentDefault()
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
    // safeDrawing makes the scaffold fold system bar, cutout and IME insets into the padding
    // values handed to the content lambda.
    Scaffold(
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = { BasketAppBar(onBackClick = onBackClick) },
        snackbarHost = { BasketToastHost(toastHostState = toastHostState) },
        contentColor = containerColor,
        content = content
    )
}

@Composable
private fun BasketAppBar(onBackClick: () -> Unit) {
    val title = stringResource(StringResources2.group_ordering_basket_title)
    val backLabel =
        stringResource(StringResources2.group_ordering_create_group_back_button_content_description)
    // The test tag is matched by its exact string, so renaming it breaks any lookup that uses it.
    PieAppBar(
        topBarContent = TopBarContent.AppBarContent.RegularTitle(title = title),
        modifier = Modifier.testTag("group_ordering_basket_app_bar_test_tag"),
        leadingAction = CardAction2.BackAction(
            backButton = AccessibleAction(
                label = backLabel,
                action = onBackClick
            )
        ),
    )
}

@Composable
private fun BasketToastHost(toastHostState: PieToastHostState) {
    // Toasts are lifted 84dp above the scaffold's bottom edge. Changing this moves every toast on
    // this screen.
    val modifier = Modifier.padding(bottom = 84.dp)
    PieToastHost(
        toastHostState = toastHostState,
        modifier = modifier
    )
}

@Composable
private fun BasketContentPadded(
    basketUiState: State<ValviVanBasketUiModel>,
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
    // Nothing is drawn while the basket model is null, not even the loading state, so the screen
    // stays blank under the app bar until the first model arrives.
    if (basketModel != null) {
        val loading = readBooleanState(isLoading)
        val lingered = readNullableFlag(isLingeredLoading)
        // This is not run here. It is handed to the named-participant sheet as its callback,
        // together with the participant's name and id.
        val deleteParticipantAction: (String, String) -> Unit = { participantName, participantId ->
            deleteParticipant(
                viewModel = basketViewModel,
                participantName = participantName,
                participantId = participantId
            )
        }
        // This is a bound reference, so pull-to-refresh always targets this basket view model
        // instance.
        val invoke = basketViewModel::refresh
        val invitationSheet = {
            showParticipantSheet(basketViewModel, basketModel)
        }
        // The first string is the participant's name and the second is the id, matching the delete
        // callback's order.
        val namedBottomSheet: (String, String) -> Unit = { participantName, participantId ->
            openNamedBottomSheet(
                viewModel = basketViewModel,
                callback = deleteParticipantAction,
                participantName = participantName,
                participantId = participantId
            )
        }
        val dishImageRef = imageUrlProvider::provideImageUrl
        val retry = {
            dispatchBasketUiEvent(menuViewModel)
        }
        // The scaffold's padding must be applied here. With safeDrawing insets, skipping it would
        // put content under the app bar, system bars and cutouts.
        val modifier = Modifier
            .padding(paddingValues)
            .testTag("group_ordering_basket_content_test_tag")
        ValviVanBasketContent(
            valviVanBasketUiModel = basketModel,
            isLoading = loading,
            isLingeredLoading = lingered,
            onRefresh = invoke,
            openInvitationBottomSheet = invitationSheet,
            openNamedParticipantBottomSheet = namedBottomSheet,
            basketFeeClickListeners = basketFeeClickListeners,
            imageUrlProvider = dishImageRef,
            onRetryGroupDetails = retry,
            modifierWithPadding = modifier,
            navigateUpAction = onBackClick
        )
    }
}
