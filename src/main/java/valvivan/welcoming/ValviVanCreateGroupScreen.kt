/*
 * Builds the screen for creating a group order: three hint rows, an invite button that shows a
 * loading state while creation is in progress, an add-items button once a group URL exists, and a
 * modal bottom sheet with learn-more content. State comes from ValviVanCreateGroupViewModel and
 * from MenuViewModel's LiveData. Side effects go through SetupLaunchedEffects, which forwards menu
 * data to the view model, shares the invite when a URL appears and dispatches
 * GroupOrderCreatedEvent when a basket appears. It also keeps the sheet's visibility and the
 * learn-more flag in step, with closing by any route resetting the flag through
 * shouldShowDialog(false).
 */
package valvivan.welcoming

import androidx.activity.compose.BackHandler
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
import androidx.compose.material.Scaffold
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.basket.events.GroupOrderCreatedEvent
import app.basket4.Basket
import app.basket.display.GroupOrderMenuData
import app.ordering.uimodel.ValviVanCreateGroupUiModel
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.IconSlot
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.SizeMode
import com.renvalio.app.R
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel
import com.renvalio.menu.valvivan.composable.ValviVanHintItem
import com.renvalio.menu.viewmodel.MenuViewModel
import theme.JetTheme

/**
 * The view model is keyed by restaurantSeoName and built through the assisted factory with the
 * params, so screens for the same seo name in one owner share an instance while a different name
 * gets a fresh one.
 */
@Composable
fun ValviVanCreateGroupScreen(
    createGroupOrderParams: CreateGroupOrderParams,
    onBackButtonClicked: () -> Unit,
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    viewModel: ValviVanCreateGroupViewModel = hiltViewModel<ValviVanCreateGroupViewModel, ValviVanCreateGroupViewModel.CreateGroupViewModelFactory>(
        key = createGroupOrderParams.restaurantSeoName,
        creationCallback = { factory -> factory.create(createGroupOrderParams) },
    ),
) {
    // These reads use property delegation, so the screen recomposes whenever the view model
    // changes any of these values.
    val uiModel by viewModel.uiModel
    val shouldShowLearnMore by viewModel.shouldShowLearnMoreDialog
    val isInProgress by viewModel.isCreateGroupOrderInProgress
    // observeAsState yields null until the LiveData emits, and SetupLaunchedEffects ignores that
    // null rather than forwarding it.
    val menuData by menuViewModel.groupOrderMenuData.observeAsState()
    // With skipHalfExpanded the sheet moves only between hidden and fully expanded, so isVisible
    // reliably means "open".
    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val context = LocalContext.current

    SetupLaunchedEffects(
        createGroupOrderUrl = uiModel.groupUrl,
        basket = uiModel.basket,
        menuData = menuData,
        modalState = modalSheetState,
        shouldShowLearnMore = shouldShowLearnMore,
        onMenuDataChanged = viewModel::updateMenuData,
        shareInvite = { uiModel.invitePeopleAction(context) },
        onUiEvent = { basket -> menuViewModel.dispatchUiEvent(GroupOrderCreatedEvent(basket)) },
        onSheetHidden = { viewModel.shouldShowDialog(false) },
    )

    ModalBottomSheetLayout(
        sheetContent = {
            ValviVanLearnMoreContent(
                onDismiss = { viewModel.shouldShowDialog(false) },
            )
        },
        modifier = modifier
            .background(JetTheme.colors.background)
            .testTag("tag_create_group_root"),
        sheetShape = JetTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
        sheetState = modalSheetState,
    ) {
        Scaffold(
            contentWindowInsets = WindowInsets.safeDrawing,
            backgroundColor = JetTheme.colors.surface,
        ) { padding ->
            ValviVanCreateGroupContent(
                uiModel = uiModel,
                isInProgress = isInProgress,
                onAddItemsClicked = { onBackButtonClicked() },
                modifier = Modifier.padding(padding),
                onBackClicked = onBackButtonClicked,
            )
        }
    }
}

@Composable
private fun ValviVanCreateGroupContent(
    uiModel: ValviVanCreateGroupUiModel,
    isInProgress: Boolean,
    onAddItemsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit = {},
) {
    // While this content is composed, system back is intercepted and routed to onBackClicked; with
    // the default empty lambda, as in the preview, back does nothing.
    BackHandler { onBackClicked() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(JetTheme.colors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ValviVanWelcomeHeader(
            onBackClicked = onBackClicked,
        )
        CreateGroupBody(uiModel, isInProgress, onAddItemsClicked)
    }
}

/**
 * The body is the trailing content of ValviVanWelcomeContentHolder, which also receives the
 * learn-more action.
 */
@Composable
private fun CreateGroupBody(
    uiModel: ValviVanCreateGroupUiModel,
    isInProgress: Boolean,
    onAddItemsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) = ValviVanWelcomeContentHolder(
    uiModel.learnMoreAction,
    modifier = modifier,
) {
    // The context is read here in composable scope because the onClick lambda cannot read
    // LocalContext itself.
    val context = LocalContext.current
    CreateGroupBodyHint()
    Spacer(modifier = Modifier.height(JetTheme.spacings.extraLarge.size))
    PieButton(
        label = stringResource(R.string.group_ordering_create_group_invite_button),
        variant = ButtonVariant.Primary,
        modifier = Modifier.testTag("tag_create_group_invite_button"),
        iconSlot = IconSlot.create(DrawableIds.ic_pie_communication_share),
        state = when {
            // While group creation is in progress the invite button shows its loading state;
            // otherwise it is enabled.
            isInProgress -> IconButtonState.Loading()
            else -> IconButtonState.Enabled
        },
        sizeMode = SizeMode.Fluid,
        onClick = { uiModel.invitePeopleAction(context) },
    )
    Spacer(modifier = Modifier.height(JetTheme.spacings.extraLarge.size))
    // The add-items button appears only once the ui model carries a group URL; while it is null
    // nothing is drawn below the spacer.
    when (uiModel.groupUrl) {
        null -> {}
        else -> {
            PieButton(
                label = stringResource(R.string.group_ordering_create_group_add_items_button),
                variant = ButtonVariant.Secondary,
                modifier = Modifier.testTag("tag_create_group_add_items_button"),
                sizeMode = SizeMode.Fluid,
                onClick = { onAddItemsClicked() },
            )
        }
    }
}

@Composable
private fun CreateGroupBodyHint() {
    // Each hint row is separated by the extraLarge spacing, matching the spacers around the
    // buttons.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.extraLarge.size),
        horizontalAlignment = Alignment.Start,
    ) {
        ValviVanHintItem(
            iconId = DrawableIds.img_pie_announcement_1_small,
            text = stringResource(R.string.group_ordering_create_group_hint_invite),
        )
        ValviVanHintItem(
            iconId = DrawableIds.img_pie_menu_created_small,
            text = stringResource(R.string.group_ordering_create_group_hint_wait),
        )
        ValviVanHintItem(
            iconId = DrawableIds.img_pie_commission_small,
            text = stringResource(R.string.group_ordering_create_group_hint_pay),
        )
    }
}

@Preview(device = "id:pixel_5")
@Composable
private fun CreateGroupPreview() {
    // Null data and no-op actions let the preview render without any view model.
    val uiModel = ValviVanCreateGroupUiModel(
        null,
        null,
        null,
        {},
        {},
    )
    JetBridgeTheme {
        // Unlike the real screen, the preview Scaffold keeps its default content insets.
        Scaffold(
            backgroundColor = JetTheme.colors.surface
        ) { padding ->
            ValviVanCreateGroupContent(
                modifier = Modifier.padding(padding),
                uiModel = uiModel,
                isInProgress = false,
                onAddItemsClicked = {},
            )
        }
    }
}

@Composable
private fun SetupLaunchedEffects(
    createGroupOrderUrl: String?,
    basket: Basket?,
    menuData: GroupOrderMenuData?,
    modalState: ModalBottomSheetState,
    shouldShowLearnMore: Boolean,
    onMenuDataChanged: (GroupOrderMenuData) -> Unit,
    shareInvite: () -> Unit,
    onUiEvent: (Basket) -> Unit,
    onSheetHidden: () -> Unit,
) {
    // Keyed on the value, this effect reruns only when menuData changes to a different value, and
    // a null emission is skipped.
    LaunchedEffect(menuData) {
        if (menuData != null) {
            onMenuDataChanged.invoke(menuData)
        }
    }
    // Sharing starts for each new non-null URL; since LaunchedEffect also runs on entering
    // composition, re-entering this screen with a URL already set shares again.
    LaunchedEffect(createGroupOrderUrl) {
        if (createGroupOrderUrl != null) {
            shareInvite()
        }
    }

    // Each new non-null basket dispatches one GroupOrderCreatedEvent through MenuViewModel.
    LaunchedEffect(basket) {
        if (basket != null) {
            onUiEvent(basket)
        }
    }

    // This fires whenever the sheet becomes hidden, whether by swipe, scrim tap or hide(), and
    // also on first composition because the sheet starts hidden.
    LaunchedEffect(modalState.isVisible) {
        if (!modalState.isVisible) {
            onSheetHidden()
        }
    }

    // show and hide suspend while the sheet animates, and a change of the flag cancels the running
    // animation. For example, the flag turns true and the sheet shows; the user swipes it down,
    // isVisible turns false, onSheetHidden sets the flag false, and hide() then runs on a sheet
    // that is already hidden.
    LaunchedEffect(shouldShowLearnMore) {
        when (shouldShowLearnMore) {
            true -> modalState.show()
            false -> modalState.hide()
        }
    }
}
