/*
 * Renders the screen where a participant joins an existing group order: a scrollable column with a
 * header, the restaurant, two hints and a join button, all inside a modal bottom sheet layout.
 * ValviVanJoinGroupScreen collects state from the join view model and the shared menu view model
 * and passes it down to ValviVanJoinGroupContent. SetupLaunchedEffects carries data between the
 * two view models. Menu data goes into the join view model, and a non-null basket coming back is
 * sent to the menu view model as a group-order-created event before the screen navigates back. The
 * view model's bottomSheetState, holding a current and a next action, decides when the sheet is
 * shown or hidden.
 */
package valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.SizeMode
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelFactory
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import com.renvalio.menu.valvivan.composable.ValviVanHintItem
import com.renvalio.menu.viewmodel.MenuViewModel
import app.basket4.Basket
import app.basket.events.GroupOrderCreatedEvent
import app.basket.display.GroupOrderMenuData
import app.ordering.uimodel.BottomSheetState
import app.ordering.uimodel.ValviVanJoinUiModel
import app.ordering.uimodel.JoinRestaurantUiModel
import app.ordering.uimodel.SheetAction
import app.resources.DrawableIds
import com.renvalio.app.R.string as StringIds
import app.theme.JetBridgeTheme
import menu.valvivan.bottomsheet.ValviVanBottomSheetContainer
import theme.JetTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * Takes all its data as parameters and reads no view model, so both the real screen and the
 * preview can render it.
 */
@Composable
private fun ValviVanJoinGroupContent(
    uiModel: ValviVanJoinUiModel,
    isJoinGroupOrderInProgress: Boolean,
    modifier: Modifier = Modifier,
    navigateBack: () -> Unit = {},
) {
    // Scrolls vertically so the button stays reachable when the content is taller than the screen,
    // and the tag lets UI tests find the root.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(JetTheme.colors.containerDefault)
                .verticalScroll(rememberScrollState())
                .testTag("tag_group_order_join_group_root"),
    ) {
        ValviVanWelcomeHeader(navigateBack)
        // The hint and the button are placed in the holder's content slot, below whatever the
        // holder draws for the learn-more action.
        ValviVanWelcomeContentHolder(uiModel.learnMoreAction) {
            ValviVanHint(
                groupName = uiModel.groupName,
                restaurant = uiModel.joinRestaurantUiModel,
            )

            Spacer(Modifier.height(JetTheme.spacings.large.size))

            // While a join is in progress the button shows the loading state. Otherwise it is
            // enabled, and its click calls the model's join action.
            PieButton(
                label = stringResource(StringIds.group_ordering_join_group_action_add_items),
                variant = ButtonVariant.Primary,
                state =
                    if (isJoinGroupOrderInProgress) {
                        IconButtonState.Loading()
                    } else {
                        IconButtonState.Enabled
                    },
                sizeMode = SizeMode.Fluid,
                onClick = uiModel.joinGroupAction,
            )
        }
    }
}

/**
 * The view model is keyed by the group order id, so each id gets its own instance in the current
 * store owner. The assisted factory builds that instance from the same params.
 */
@Composable
internal fun ValviVanJoinGroupScreen(
    participantGroupOrderParams: ParticipantGroupOrderParams,
    windowSizeClass: WindowSizeClass,
    navigateBack: () -> Unit,
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    viewModel: ValviVanJoinGroupViewModel =
        hiltViewModel<ValviVanJoinGroupViewModel, ValviVanJoinGroupViewModelFactory>(
            key = participantGroupOrderParams.groupOrderId,
            creationCallback = { factory -> factory.create(participantGroupOrderParams) },
        ),
) {
    // This is null until the LiveData emits, and SetupLaunchedEffects skips the null value.
    val groupOrderMenuData by menuViewModel.groupOrderMenuData.observeAsState()
    val uiModel by viewModel.uiModel
    val basket by viewModel.basket
    val isJoinGroupOrderInProgress by viewModel.isJoinGroupOrderInProgress
    // With half-expanded skipped, the sheet moves only between hidden and fully expanded. It
    // starts hidden.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    val bottomSheetState by viewModel.bottomSheetState

    SetupLaunchedEffects(
        groupOrderMenuData = groupOrderMenuData,
        basket = basket,
        sheetState = sheetState,
        bottomSheetState = bottomSheetState,
        onBottomSheetRequested = { action -> viewModel.requestBottomSheet(action) },
        onGroupOrderMenuDataUpdated = { data -> viewModel.updateState(data) },
        onBasketUpdated = { updatedBasket ->
            menuViewModel.dispatchUiEvent(GroupOrderCreatedEvent(updatedBasket))
            navigateBack()
        },
    )

    // The sheet body shows the current action. Dismissing it or closing it by hand requests
    // SheetAction.Nothing.
    ModalBottomSheetLayout(
        sheetContent = {
            ValviVanBottomSheetContainer(
                bottomSheetType = bottomSheetState.current,
                windowSizeClass = windowSizeClass,
                dismissBottomSheetModal = { viewModel.requestBottomSheet(SheetAction.Nothing) },
                dispatchUiEvent = { event -> viewModel.dispatchUiEvent(event) },
            )
        },
        modifier = modifier.background(JetTheme.colors.containerDefault),
        sheetState = sheetState,
        sheetShape =
            JetTheme.shapes.large.copy(
                bottomStart = CornerSize(0.dp),
                bottomEnd = CornerSize(0.dp),
            ),
    ) {
        // The Scaffold applies the safeDrawing insets as content padding, and the column uses that
        // padding to stay clear of system bars and cutouts.
        Scaffold(
            contentWindowInsets = WindowInsets.safeDrawing,
            contentColor = JetTheme.colors.contentDefault,
        ) { contentPadding ->
            ValviVanJoinGroupContent(
                uiModel = uiModel,
                isJoinGroupOrderInProgress = isJoinGroupOrderInProgress,
                modifier = Modifier.padding(contentPadding),
                navigateBack = navigateBack,
            )
        }
    }
}

/**
 * The restaurant may be null and is passed to the restaurant item unchanged. The pay hint formats
 * the group name into its string.
 */
@Composable
private fun ValviVanHint(groupName: String, restaurant: JoinRestaurantUiModel?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.large.size),
    ) {
        ValviVanRestaurantItem(restaurant = restaurant)

        ValviVanHintItem(
            iconId = DrawableIds.img_pie_menu_created_small,
            text = stringResource(StringIds.group_ordering_join_group_hint_order),
        )

        ValviVanHintItem(
            iconId = DrawableIds.img_pie_commission_small,
            text =
                stringResource(
                    StringIds.group_ordering_join_group_hint_pay,
                    groupName,
                ),
        )
    }
}

/**
 * Uses fixed sample data with no logo and no join in progress. It relies on the default no-op
 * navigateBack.
 */
@Composable
@Preview(device = "id:pixel_5")
private fun ValviVanJoinScreenPreview() {
    val uiModel =
        ValviVanJoinUiModel(
            groupName = "Initiator",
            joinRestaurantUiModel =
                JoinRestaurantUiModel(
                    restaurantName = "Sample Kitchen - Market Street",
                    logoUrl = null,
                ),
        )
    JetBridgeTheme {
        Scaffold(
            contentColor = JetTheme.colors.contentDefault,
        ) { paddingValues ->
            ValviVanJoinGroupContent(
                uiModel = uiModel,
                isJoinGroupOrderInProgress = false,
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}

/**
 * Each LaunchedEffect below starts again when its key changes, and the previous run is cancelled.
 */
@Composable
private fun SetupLaunchedEffects(
    groupOrderMenuData: GroupOrderMenuData?,
    basket: Basket?,
    sheetState: ModalBottomSheetState,
    bottomSheetState: BottomSheetState,
    onBottomSheetRequested: (SheetAction) -> Unit,
    onGroupOrderMenuDataUpdated: (GroupOrderMenuData) -> Unit,
    onBasketUpdated: (Basket) -> Unit,
) {
    // Keyed on the menu's restaurant id (the menu data carries no group order id) rather than the
    // whole data object, so new menu data for the same group order is not pushed again; it reruns
    // only when the id changes, and null data is skipped.
    LaunchedEffect(groupOrderMenuData?.domainMenu?.restaurantId) {
        if (groupOrderMenuData != null) {
            onGroupOrderMenuDataUpdated(groupOrderMenuData)
        }
    }

    // This reruns whenever the basket value changes by equality. The first non-null basket
    // triggers the event and the navigation back.
    LaunchedEffect(basket) {
        if (basket != null) {
            onBasketUpdated(basket)
        }
    }

    // A sheet closed by the user resets the requested action.
    LaunchedEffect(sheetState.isVisible) {
        // The sheet starts hidden, so this also runs on first composition and requests Nothing
        // once before any sheet was shown.
        if (!sheetState.isVisible) {
            onBottomSheetRequested(SheetAction.Nothing)
        }
    }

    // Shows the sheet for the current action, or hides it and then requests the queued one.
    LaunchedEffect(bottomSheetState) {
        if (bottomSheetState.current != SheetAction.Nothing) {
            // If an action is already showing and another one becomes current, the sheet stays
            // open. Only its content changes, through bottomSheetState.current.
            sheetState.show()
        } else {
            // The hide call suspends until the hide finishes, so the queued action is requested
            // only after that. For example, with current Nothing and next B, the sheet hides first
            // and then B is requested.
            sheetState.hide()
            if (bottomSheetState.next != SheetAction.Nothing) {
                // The request changes bottomSheetState, so this effect runs again with the new
                // state.
                onBottomSheetRequested(bottomSheetState.next)
            }
        }
    }
}
