/*
 * Shows a bottom sheet of the user's active baskets, split into two paged tabs by grouping mode.
 * Each basket card has an action button, an optional clear icon, and there is a confirmation
 * dialog. NewZalleFenScreen reads all of its state from the Hilt view model and reports the host
 * screen to it. It refreshes both paging lists when the model's refresh signal or the
 * configuration changes. ActiveBasketsContent builds the sheet, tab row and dialog and keeps the
 * selected tab index, while LazyListScope.tabContent emits either one empty-state item or one card
 * per loaded basket.
 */
package zallefen.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonSize
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LogoColorStyle as IndicatorVariant
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieNotificationTokens
import com.privomex.pie2.components.LabelData
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.PieDialogTokens
import com.privomex.pie2.components.TitleAlignment
import com.privomex.pie2.components.PieTabRow
import com.privomex.pie2.components.ReadOnlyTabList
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModel
import app.basket.ui2.ZalleFenEmptyStateUiModel
import app.basket.ui2.ZalleFenItemAction
import app.basket.ui2.ZalleFenItemUiModel
import app.basket.ui2.ActiveBasketsCountsUiModel
import app.basket.ui2.ActiveBasketsUiModel
import app.basket.ui2.ClearZalleFenUiModel
import app.basket.ui2.orDefault
import app.basket.event.UpdateCurrentHostEvent
import app.order.GroupingMode as BasketMode
import basket.NavigationScreen
import account.preview.AccountInfoPreviewProvider
import app.resources3.DrawableResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.linkify.asString
import app.ui.AccessibleAction
import app.ui.StyledString
import app.ui.surface
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * Collects the model's UI state, counts and two paging streams, then draws ActiveBasketsContent
 * only while showContent is true. When showContent is false nothing is drawn, but the effects
 * below still run and the streams keep being collected.
 */
@Composable
fun NewZalleFenScreen(
    navigationScreen: NavigationScreen?,
    showContent: Boolean,
    modifier: Modifier = Modifier,
    navigateToIxteNix: () -> Unit = {},
    onClose: () -> Unit = {},
    onRefresh: () -> Unit = {},
    model: NewZalleFenViewModel = hiltViewModel()
) {
    // uiModel and the clear-dialog model are read through State delegation, so any new value from
    // the model recomposes the screen.
    val zalleFenUiModel by model.uiModel
    val zalleFenClearUiModel by model.clearActiveBasketsUiModel
    // Starts from ActiveBasketsCountsUiModel.empty until the flow emits, so the title and tab
    // labels are first drawn with empty counts.
    val activeBasketsCountsState by model.activeBasketsCounts.collectAsState(ActiveBasketsCountsUiModel.empty)
    // Each paging flow is collected separately, so the two tabs load, cache and refresh
    // independently.
    val individualBaskets = model.individualBaskets.collectAsLazyPagingItems()
    val groupBaskets = model.groupBaskets.collectAsLazyPagingItems()
    // The refresh signal is used only as an effect key below, so any new value from the model
    // reruns the refresh effect.
    val refreshEvent by model.onRefresh
    val configuration = LocalConfiguration.current
    // Plain remember, not saveable, so it starts at 1 each time this composable enters
    // composition. If the current orientation value is not 1, the first run of the refresh effect
    // only records it and skips the refresh.
    var lastOrientation by remember { mutableIntStateOf(1) }

    // Keyed on navigationScreen, so the host is reported again each time it changes. A null screen
    // restarts the effect but sends nothing.
    LaunchedEffect(key1 = navigationScreen) {
        if (navigationScreen != null) {
            model.dispatchUiEvent(UpdateCurrentHostEvent(navigationScreen))
        }
    }

    // Runs on first composition and again whenever the refresh signal or the configuration object
    // changes.
    LaunchedEffect(key1 = refreshEvent, key2 = configuration) {
        // A restart caused only by a rotation records the new orientation instead of refreshing
        if (configuration.orientation != lastOrientation) {
            lastOrientation = configuration.orientation
            return@LaunchedEffect
        }

        // Only an idle list is refreshed, so a page load that is already running is not cut off
        // and restarted.
        if (individualBaskets.loadState.isIdle) {
            individualBaskets.refresh()
        }

        if (groupBaskets.loadState.isIdle) {
            groupBaskets.refresh()
        }
    }

    if (showContent) {
        ActiveBasketsContent(
            uiModel = zalleFenUiModel,
            counts = activeBasketsCountsState,
            individualBaskets = individualBaskets,
            groupBaskets = groupBaskets,
            clearDialog = zalleFenClearUiModel,
            navigateToIxteNix = navigateToIxteNix,
            onClose = onClose,
            onRefresh = onRefresh,
            modifier = modifier,
            trackTab = model::trackMultiBasketsViewEvent
        )
    }
}

/**
 * Holds the selected tab index and turns the view-model state into the sheet. uiModel.tabs,
 * zalleFenEmptyStateUiModels and the tab labels are all read by the same position, so entry i of
 * the empty-state list must describe tab i.
 */
@Composable
private fun ActiveBasketsContent(
    uiModel: ActiveBasketsUiModel,
    counts: ActiveBasketsCountsUiModel,
    individualBaskets: LazyPagingItems<ZalleFenItemUiModel>,
    groupBaskets: LazyPagingItems<ZalleFenItemUiModel>,
    clearDialog: ClearZalleFenUiModel?,
    modifier: Modifier = Modifier,
    navigateToIxteNix: () -> Unit = {},
    onClose: () -> Unit = {},
    onRefresh: () -> Unit = {},
    trackTab: (BasketMode) -> Unit = {}
) {
    // Plain remember, so the selection goes back to the first tab whenever this composable leaves
    // and re-enters composition, for example when showContent goes false and then true.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // total may be absent, so orDefault supplies a value before it is formatted into the title
    // string.
    val zalleFenTitle = stringResource(uiModel.screenTitle, counts.total.orDefault().asString())
    // Example: tabs [NONE, GROUP] with counts single 3 and group 1 give two labels, built from "3"
    // and "1" through each tab's titleRes.
    val tabTitle = uiModel.tabs.map { tab ->
        val count = when (tab.basketMode) {
            BasketMode.NONE -> counts.single.asString()
            BasketMode.GROUP -> counts.group.asString()
        }
        LabelData.Label(stringResource(tab.titleRes, count))
    }
    // Only the first and last labels are passed, so this expects exactly two tabs. With one tab
    // its label appears twice, with more the middle ones are dropped, and an empty tab list throws
    // from first().
    val tabs = ReadOnlyTabList.ofLabels(tabTitle.first(), tabTitle.last())
    // A dismiss asks the caller to refresh before closing, while the plain close path only closes.
    val sheetState = rememberPieBottomSheetState(
        onClose = onClose,
        onDismiss = {
            onRefresh()
            onClose()
        }
    )

    // Drawn outside the sheet whenever the model exposes a clear-dialog model; a null value hides
    // it.
    clearDialog?.let {
        ClearZalleFenDialog(uiModel = it)
    }

    // Keyed on Unit, so it fires once per entry into composition and reports the first tab. Later
    // tab switches are reported from onSelectTab instead.
    LaunchedEffect(key1 = Unit) {
        trackTab(uiModel.tabs.first().basketMode)
    }

    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.SheetControls.PullTabControls,
            BottomSheetHeader.SheetTitle.TextTitle(zalleFenTitle)
        ),
        modifier = modifier
            .fillMaxSize()
            .testTag("TAG_ACTIVE_BASKETS_SCREEN"),
        state = sheetState
    ) {
        // The sheet body is a lazy list, so the tab row and its spacer form the first item and
        // scroll together with the baskets.
        item {
            PieTabRow(
                tabs = tabs,
                selectedTab = selectedIndex,
                onSelectTab = {
                    selectedIndex = it
                    trackTab(uiModel.tabs[it].basketMode)
                },
                variant = IndicatorVariant.Brand,
                modifier = Modifier.testTag("TAG_ACTIVE_BASKETS_TAB_ROW")
            )

            Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
        }

        // The tab's grouping mode, not its index, picks which paging list is shown, so each list
        // stays with its mode even if the tab order changes. The empty-state model is still picked
        // by index.
        when (uiModel.tabs[selectedIndex].basketMode) {
            BasketMode.NONE -> tabContent(
                items = individualBaskets,
                emptyStateUiModel = uiModel.zalleFenEmptyStateUiModels[selectedIndex],
                navigateToIxteNix = navigateToIxteNix,
                onClose = onClose,
                selectedTabIndex = selectedIndex
            )

            BasketMode.GROUP -> tabContent(
                items = groupBaskets,
                emptyStateUiModel = uiModel.zalleFenEmptyStateUiModels[selectedIndex],
                navigateToIxteNix = navigateToIxteNix,
                onClose = onClose,
                selectedTabIndex = selectedIndex
            )
        }

        // Bottom spacing item, placed after the last basket or after the empty state.
        item {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
        }
    }
}

/**
 * Adds the rows for one tab to the sheet's lazy list. selectedTabIndex only feeds the empty
 * state's test tag.
 */
private fun LazyListScope.tabContent(
    items: LazyPagingItems<ZalleFenItemUiModel>,
    emptyStateUiModel: ZalleFenEmptyStateUiModel,
    navigateToIxteNix: () -> Unit,
    onClose: () -> Unit,
    selectedTabIndex: Int
) {
    // itemCount is also 0 while the first page is still loading, so the empty state shows until
    // data arrives. The early return stops the items call from running with a zero count.
    if (items.itemCount == 0) {
        item {
            ZalleFenTabContentEmptyState(
                uiModel = emptyStateUiModel,
                navigateToIxteNix = navigateToIxteNix,
                onClose = onClose,
                modifier = Modifier.testTag("TAG_ACTIVE_BASKETS_EMPTY_STATE_$selectedTabIndex")
            )
        }
        return
    }

    items(
        count = items.itemCount,
        key = items.itemKey { it.basketId }
    ) { index ->
        val item = items[index] ?: return@items

        item.ZalleFenItemContent(
            index = index,
            onClose = onClose,
            modifier = Modifier.testTag("TAG_ACTIVE_BASKET_ITEM_$index")
        )
        // The spacer sits inside each item, so every card, including the last, carries its own gap
        // below it.
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
    }
}

/**
 * The illustration is centred while the title and description stay start-aligned. The
 * call-to-action button appears only for the individual-basket empty state.
 */
@Composable
private fun ZalleFenTabContentEmptyState(
    uiModel: ZalleFenEmptyStateUiModel,
    navigateToIxteNix: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = JetThemeValues.spacings.large),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(uiModel.illustrationRes),
            contentDescription = null,
            modifier = Modifier
                .height(100.dp)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = uiModel.title.asString(),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.heading
        )
        Text(
            text = uiModel.description.asString(),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodyLarge
        )

        // The type check also smart-casts uiModel, which is what makes its button field reachable
        // below.
        if (uiModel is ZalleFenEmptyStateUiModel.IndividualBasketEmptyStateUiModel) {
            // On each tap the navigate callback runs first and the sheet is closed after it.
            PieButton(
                variant = ButtonVariant.Ghost,
                size = ComponentSize2.Medium,
                width = WidthMode.Fluid,
                onClick = {
                    navigateToIxteNix.invoke()
                    onClose.invoke()
                },
                modifier = Modifier
                    .border(1.dp, JetThemeValues.gradients.aiBorderDefault, JetThemeValues.shapes.button)
                    .testTag("TAG_ACTIVE_BASKETS_EMPTY_STATE_BUTTON")
            ) {
                Icon(
                    IconContent.TintedIcon(
                        painterRes(uiModel.button.icon),
                        null,
                        JetThemeValues.colors.contentInteractive
                    ),
                    Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(JetThemeValues.spacings.large))
                Text(
                    text = uiModel.button.label.asString(),
                    color = JetThemeValues.colors.contentInteractive,
                    style = JetThemeValues.typography.button,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Draws one basket card as an extension on its UI model, so partner, notification, actions and
 * order text are read straight from the receiver. index only feeds the test tags.
 */
@Composable
private fun ZalleFenItemUiModel.ZalleFenItemContent(
    index: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // With a notification, the card background takes that notification variant's colour; without
    // one it matches the surface colour.
    val backgroundColor = notification?.let {
        PieNotificationTokens.colors(it.variant).backgroundColor
    } ?: JetThemeValues.colors.surface

    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, JetThemeValues.colors.border, JetThemeValues.shapes.card)
            .surface(JetThemeValues.elevations.card, backgroundColor, JetThemeValues.shapes.card),
        horizontalAlignment = Alignment.Start
    ) {
        notification?.let {
            Text(
                text = it.text.asString(),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.label,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = JetThemeValues.spacings.small)
            )
        }

        // This inner column repaints the surface colour with the card shape. As a result the
        // notification colour shows only in the band above it, where the notification text sits.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.surface, JetThemeValues.shapes.card)
                .padding(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                verticalAlignment = Alignment.Top
            ) {
                // Size.ORIGINAL asks Coil to decode at the source image's own size rather than the
                // 40 dp slot. crossfade animates the swap from placeholder to logo.
                val requestLogoImage = ImageRequest.Builder(context)
                    .data(partner.logoUrl)
                    .crossfade(true)
                    .size(Size.ORIGINAL)
                    .build()
                // The same placeholder covers both loading and a failed or missing logo URL.
                val logoImagePlaceholder =
                    painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder)

                AsyncImage(
                    model = requestLogoImage,
                    contentDescription = null,
                    placeholder = logoImagePlaceholder,
                    error = logoImagePlaceholder,
                    modifier = Modifier.size(40.dp)
                )

                // weight(1f) gives the name and order text all the width left over by the 40 dp
                // logo and the optional clear button.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = partner.name,
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.title
                    )

                    Text(
                        text = orderQuadaRa.asString(),
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.body
                    )
                }

                // The clear icon appears only when the model supplies a clear action.
                clearBasketAction?.let {
                    ZalleFenClearBasketAction(it, index)
                }
            }

            // The button's action receives the composition's Context, and the sheet is then closed
            // through onClose.
            PieButton(
                onClick = {
                    buttonAction.action(context)
                    onClose.invoke()
                },
                label = buttonAction.label.asString(),
                variant = ButtonVariant.PrimaryAlternative,
                size = ComponentSize2.ExtraSmall,
                width = WidthMode.Fluid,
                modifier = Modifier
                    .testTag("TAG_ACTIVE_BASKET_ITEM_BUTTON_$index")
            )
        }
    }
}

/**
 * A small ghost icon button that runs the item's clear action. Its content description comes from
 * the action, because the icon alone carries no label.
 */
@Composable
private fun ZalleFenClearBasketAction(
    action: ZalleFenItemAction,
    index: Int
) {
    PieIconButton(
        onClick = { action.action() },
        icon = IconContent.AccessibleIcon(
            painter = painterRes(action.iconRes),
            contentDescription = action.contentDescription.asString(),
        ),
        size = IconButtonSize.Small,
        variant = ButtonKind.GhostSecondary,
        modifier = Modifier
            .testTag("TAG_ACTIVE_BASKET_ITEM_CLEAR_BUTTON_$index")
    )
}

/**
 * Maps the model's positive and negative actions onto a stacked dialog. The positive action is the
 * main destructive button and the negative one is a ghost secondary button. A back press or a tap
 * outside may also dismiss the dialog.
 */
@Composable
private fun ClearZalleFenDialog(uiModel: ClearZalleFenUiModel) {
    val buttonPositiveText = uiModel.positiveButtonAction.label.asString()
    val positiveAction = AccessibleAction(
        label = buttonPositiveText,
        onClick = { uiModel.positiveButtonAction.action.invoke() }
    )
    val buttonNegativeText = uiModel.negativeButtonAction.label.asString()
    val negativeAction = AccessibleAction(
        label = buttonNegativeText,
        onClick = { uiModel.negativeButtonAction.action.invoke() }
    )

    PieDialog(
        actions = DialogActions(
            mainAction = positiveAction,
            mainButtonVariant = ButtonVariant.Destructive,
            secondaryAction = negativeAction,
            secondaryButtonVariant = ButtonVariant.Ghost,
            style = DialogActions.DialogActionsLayout.Stacked
        ),
        title = DialogTitle.Default(uiModel.title.asString()),
        modifier = Modifier.testTag("TAG_CLEAR_BASKET_DIALOG"),
        content = PieDialogTokens.bodyTextSlot(StyledString(uiModel.description.asString()), TitleAlignment.Start),
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    )
}

@Preview
@Composable
private fun ZalleFenContentPreview(
    @PreviewParameter(AccountInfoPreviewProvider::class) previewState: AccountInfoPreviewProvider.PreviewState
) {
    JetBridgeTheme(true, windowSizeClass = currentWindowAdaptiveInfo()) {
    }
}

/**
 * Builds a Material 3 window size class from the configuration's screen size in dp. It only reads
 * a composition local, hence ReadOnlyComposable, and the lint suppression covers reading
 * screenWidthDp and screenHeightDp directly. Example: 411 by 891 dp gives a compact width (under
 * 600) and a medium height (480 up to 900).
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
@ReadOnlyComposable
private fun currentWindowAdaptiveInfo(): WindowSizeClass {
    val windowSize = with(LocalConfiguration.current) {
        DpSize(screenWidthDp.dp, screenHeightDp.dp)
    }
    return WindowSizeClass.calculateFromSize(windowSize)
}
