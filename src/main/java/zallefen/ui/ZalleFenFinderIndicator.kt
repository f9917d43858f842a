/*
 * Shows a floating basket button with an item-count badge and a bottom sheet that sums up one
 * restaurant basket, choosing between an older and a newer view-model path. In the older path,
 * ZalleFenIndicator observes basketIndicatorResult from ZalleFenFinderViewModel and hands each
 * non-null result to BasketPresenter. The presenter calls back into a BasketView, whose methods
 * forward to the caller's lambdas for visibility, navigation and snackbars. ZalleFenScreen reads
 * the same LiveData and, on the menu screen with a successful result, builds the sheet, whose
 * buttons dispatch basket events back to the view model. NewZalleFenIndicator and
 * NewZalleFenContainer use the shouldShowActiveBasketsIndicator flag of NewZalleFenFinderViewModel
 * to choose between that path and a newer one, which counts baskets through NewZalleFenViewModel.
 */
package zallefen.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ColorVariant
import com.privomex.pie2.components.FabStyle
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieFloatingActionButton
import com.privomex.pie2.components.Severity
import com.privomex.pie2.components.painterRes
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.activebasketfinder.viewmodel.ZalleFenFinderViewModel
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenFinderViewModel
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModel
import app.basket.event.DismissBasketFinderEvent
import app.basket.event.OpenBasketFinderEvent
import app.basket.event.RefreshBasketsEvent
import app.basket.event.CloseBasketFinderEvent
import app.basket.event.OnResumeZalleFenEvent
import app.basket.event.OpenActiveBasketsScreen
import app.basket.event.ClearBasketSelectionEvent
import app.basket.ui3.BasketPresenter
import app.basket.ui3.BasketView
import app.ui.AccessibleAction
import basket.BasketFinderResult
import basket.NavigationScreen
import drawables.PieIconIds
import result.Result as Result2
import app.linkify.UiText
import app.linkify.asString
import app.theme3.JetThemeValues
import app.theme3.AppShapes
import app.ui.drawable.Drawables
import com.renvalio.app.R.string as StringRes
import com.renvalio.app.R.plurals as PluralRes

/**
 * The caller owns visibility and count: the presenter reports them through setIndicatorVisible,
 * and the caller passes them back as isVisible and count. So the button appears only after that
 * round trip has recomposed this function.
 */
@Composable
fun ZalleFenIndicator(
    isVisible: Boolean,
    count: Int?,
    navigateToAbfScreen: () -> Unit,
    showBasketClearedSnackBar: (snackbarText: Int, snackBarDuration: SnackbarDuration, severity: Severity) -> Unit,
    setIndicatorVisible: (Boolean, Int?) -> Unit,
    modifier: Modifier = Modifier,
    model: ZalleFenFinderViewModel = hiltViewModel(),
) {
    // The presenter and the view are both remembered, so one instance of each lasts across
    // recompositions. The anonymous view captures the callbacks, context and model of the first
    // composition and does not see lambdas passed in later.
    val presenter = remember { mutableStateOf(BasketPresenter()) }
    val context = LocalContext.current
    val basketView = remember {
        mutableStateOf(
            object : BasketView {
                override fun hideButton() {
                    setIndicatorVisible.invoke(false, null)
                }

                override fun showFinderResult(basketFinderResult: BasketFinderResult) {
                    navigateToAbfScreen.invoke()
                }

                override fun showUnavailable() {
                    showBasketClearedSnackBar.invoke(
                        StringRes.active_basket_finder_toast_basket_cleared,
                        SnackbarDuration.Short,
                        Severity.SeverityFull.Neutral,
                    )
                }

                // Activity itself extends ContextWrapper, so the loop tests each wrapper before
                // unwrapping it. For example, with a themed wrapper around an activity, the first
                // pass unwraps once and the second pass finds the activity. If the chain reaches a
                // context that is not a wrapper, nothing is navigated and the exception is thrown.
                override fun showMultipleResult(basketFinderResult: BasketFinderResult) {
                    // Walk the wrapper chain to find the hosting activity.
                    var currentContext: Context? = context
                    while (currentContext is ContextWrapper) {
                        if (currentContext is Activity) {
                            model.navigateToMenu(currentContext, basketFinderResult)
                            return
                        }
                        currentContext = currentContext.baseContext
                    }
                    throw IllegalStateException("Expected an activity context but instead found: $currentContext")
                }

                override fun showButtonWithCount(numberOfBasketItems: Int) {
                    setIndicatorVisible.invoke(true, numberOfBasketItems)
                }
            },
        )
    }

    val basketState by model.basketIndicatorResult.observeAsState()

    // This is keyed on the observed value, so the presenter renders again each time the LiveData
    // emits a different result. The null seen before the first emission is skipped.
    LaunchedEffect(basketState) {
        basketState?.let {
            presenter.value.render(basketView.value, it)
        }
    }
    // This is keyed on Unit, so the finder is requested once when the indicator enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.showZalleFenFinder()
    }
    if (isVisible) {
        val indicatorCount = UiText.fromString(count.toString())
        ZalleFenFloatingActionButton(
            onClick = { model.dispatchUiEvent(DismissBasketFinderEvent) },
            badgeText = indicatorCount,
            modifier = modifier,
        )
        // This is registered only while the button is shown, so a resume while the indicator is
        // hidden sends no ClearBasketSelectionEvent.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            model.dispatchUiEvent(ClearBasketSelectionEvent)
        }
    }
}

/**
 * Draws the compact primary FAB and, when badgeText is non-null, a round badge over its corner. A
 * null badge leaves only the icon.
 */
@Composable
private fun ZalleFenFloatingActionButton(onClick: () -> Unit, badgeText: UiText?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.wrapContentSize()
            .testTag(TAG_INDICATOR),
        contentAlignment = Alignment.TopStart,
    ) {
        PieFloatingActionButton(
            content = FabStyle.CompactFab(
                IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_bag_basket_basket),
                    contentDescription = stringResource(StringRes.active_basket_finder_return_to_menu),
                ),
            ),
            onClick = onClick,
            variant = ColorVariant.Primary,
        )
        if (badgeText != null) {
            // The 24dp circle is aligned to the top end of the box and shifted 4dp right and 8dp
            // up, so it overhangs the button's corner instead of covering the icon.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = 4.dp,
                        y = (-8).dp,
                    )
                    .background(
                        color = JetThemeValues.colors.badgeBackground,
                        shape = AppShapes.circular,
                    )
                    .size(width = 24.dp, height = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = badgeText.asString(),
                    modifier = Modifier
                        .padding(JetThemeValues.spacings.extraSmall)
                        .clearAndSetSemantics {
                            testTag = TAG_INDICATOR_COUNT
                        },
                    style = JetThemeValues.typography.badge.copy(
                        color = JetThemeValues.colors.badgeContent,
                        fontSize = 14.nonScaledSp,
                    ),
                )
            }
        }
    }
}

/**
 * Renders only on the menu screen and only for a successful result. An error result, the null
 * state before the first emission, or any other screen draws nothing.
 */
@Composable
fun ZalleFenScreen(
    nav: NavigationScreen?,
    isMenuScreen: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    model: ZalleFenFinderViewModel = hiltViewModel(),
) {
    // This is keyed on nav, so the view model is told the host again whenever the navigation
    // screen changes. A null nav makes no call.
    LaunchedEffect(nav) {
        nav?.let { model.updateCurrentHost(it) }
    }
    val state by model.basketIndicatorResult.observeAsState()
    if (isMenuScreen) {
        state?.let {
            when (it) {
                is Result2.Error -> {}
                is Result2.Success -> {
                    val basket = it.value
                    // In the sheet, the item click sends OpenBasketFinderEvent, the main footer
                    // button sends RefreshBasketsEvent and the secondary button sends
                    // CloseBasketFinderEvent. The summary line is built from the basket's item
                    // count.
                    InnerZalleFenScreen(
                        onClose = onClose,
                        onItemClick = { model.dispatchUiEvent(OpenBasketFinderEvent) },
                        restaurantLogoUrl = basket.restaurant.logoUrl,
                        restaurantName = basket.restaurant.name,
                        count = basket.numberOfItems,
                        subtotal = basket.basketSubtotal,
                        onReturnToMenu = { model.dispatchUiEvent(RefreshBasketsEvent) },
                        onClear = { model.dispatchUiEvent(CloseBasketFinderEvent) },
                        formatSummary = { number, resources ->
                            getQuantifiedSummary(number, resources)
                        },
                        modifier = modifier,
                    )
                }
            }
        }
    }
}

/**
 * The lint suppression covers reading context.resources during composition to build the plural
 * summary.
 */
@SuppressLint("LocalContextResourcesRead")
@Composable
private fun InnerZalleFenScreen(
    onClose: () -> Unit,
    onItemClick: () -> Unit,
    restaurantLogoUrl: String?,
    restaurantName: String,
    count: Int,
    subtotal: Double,
    onReturnToMenu: () -> Unit,
    onClear: () -> Unit,
    formatSummary: (number: Int, resources: Resources) -> String,
    modifier: Modifier = Modifier,
) {
    // Dismissing the sheet only calls onClose. The close path first dispatches the item-click
    // event and then calls onClose, so the event is sent before the caller's handler runs.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = onClose,
        onClose = {
            onItemClick.invoke()
            onClose.invoke()
        },
    )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle,
        ),
        modifier = modifier.testTag(TAG_ABF_BOTTOM_SHEET),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(StringRes.active_basket_finder_return_to_menu),
                onClick = onReturnToMenu,
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(StringRes.active_basket_finder_clear_basket),
                onClick = onClear,
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        ),
        state = sheetState,
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The default logo shows while the image loads and again if the request fails.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(restaurantLogoUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = JetThemeValues.colors.border,
                            shape = JetThemeValues.shapes.rounded,
                        )
                        .clip(JetThemeValues.shapes.rounded)
                        .background(color = JetThemeValues.colors.logoBackground)
                        .size(48.dp),
                    placeholder = painterResource(Drawables.default_logo),
                    error = painterResource(Drawables.default_logo),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        item {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // A long name is cut to one line with an ellipsis.
                Text(
                    text = restaurantName,
                    style = JetThemeValues.typography.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        item {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.small))
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                val context = LocalContext.current
                // The formatter receives the raw count and the current resources, so the plural
                // form follows the device locale.
                Text(
                    text = formatSummary(count, context.resources),
                    style = JetThemeValues.typography.body,
                )
            }
        }
    }
}

/**
 * Chooses the sheet by the flag alone: when shouldShowActiveBasketsIndicator is true,
 * NewZalleFenScreen is shown, and otherwise the older ZalleFenScreen with its own
 * ZalleFenFinderViewModel. Unlike NewZalleFenIndicator, this does not also require isMenuScreen,
 * which is simply passed on to whichever screen is chosen.
 */
@Composable
fun NewZalleFenContainer(
    nav: NavigationScreen?,
    isMenuScreen: Boolean,
    navigateToIxteNix: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    model: NewZalleFenFinderViewModel = hiltViewModel(),
) {
    val shouldShowIndicator by model.shouldShowActiveBasketsIndicator
    if (shouldShowIndicator) {
        NewZalleFenScreen(nav, isMenuScreen, modifier, navigateToIxteNix, onClose)
    } else {
        ZalleFenScreen(nav, isMenuScreen, onClose, modifier)
    }
}

@Composable
fun NewZalleFenIndicator(
    isVisible: Boolean,
    isMenuScreen: Boolean,
    count: Int?,
    navigateToAbfScreen: () -> Unit,
    showBasketClearedSnackBar: (snackbarText: Int, snackBarDuration: SnackbarDuration, severity: Severity) -> Unit,
    setIndicatorVisible: (Boolean, Int?) -> Unit,
    modifier: Modifier = Modifier,
    model: NewZalleFenFinderViewModel = hiltViewModel(),
) {
    val shouldShowActiveBasketsIndicator by model.shouldShowActiveBasketsIndicator
    // The new indicator is used only on the menu screen while the flag is set. Every other case
    // falls back to the older indicator, which takes its own ZalleFenFinderViewModel.
    if (isMenuScreen && shouldShowActiveBasketsIndicator) {
        // On this branch isVisible, count, setIndicatorVisible and showBasketClearedSnackBar go
        // unused; the badge value comes from NewZalleFenViewModel instead.
        NewZalleFenFinderIndicator(
            onClick = navigateToAbfScreen,
            modifier = modifier,
        )
    } else {
        ZalleFenIndicator(
            isVisible = isVisible,
            count = count,
            navigateToAbfScreen = navigateToAbfScreen,
            showBasketClearedSnackBar = showBasketClearedSnackBar,
            setIndicatorVisible = setIndicatorVisible,
            modifier = modifier,
        )
    }
}

/**
 * Always draws the button. Its badge shows the total from the latest activeBasketsCounts emission,
 * and before the first emission the null initial value leaves the button with no badge. Each
 * resume dispatches OnResumeZalleFenEvent to the view model.
 */
@Composable
private fun NewZalleFenFinderIndicator(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    model: NewZalleFenViewModel = hiltViewModel(),
) {
    val baskets by model.activeBasketsCounts.collectAsState(initial = null)
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.dispatchUiEvent(OnResumeZalleFenEvent)
    }
    val totalBasketsCount = baskets?.total
    // A click first dispatches OpenActiveBasketsScreen to the view model and then calls the
    // caller's navigation, in that order.
    ZalleFenFloatingActionButton(
        onClick = {
            model.dispatchUiEvent(OpenActiveBasketsScreen)
            onClick.invoke()
        },
        badgeText = totalBasketsCount,
        modifier = modifier,
    )
}

/**
 * The count is passed twice: once to pick the plural form and once as the format argument. In
 * English, 1 selects the one form and 5 the other form, each with the number filled in.
 */
private fun getQuantifiedSummary(
    numberOfItems: Int,
    resources: Resources,
): String = resources.getQuantityString(PluralRes.active_basket_finder_summary, numberOfItems, numberOfItems)

/**
 * Dividing by fontScale cancels the user's font scaling. With fontScale 1.3, 14 becomes about
 * 10.77sp, which renders at the pixel size 14sp has at scale 1.0. An Int divided by a Float gives
 * a Float, so the fraction is kept.
 */
private val Int.nonScaledSp: TextUnit
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp

/**
 * These are test tags for finding the sheet, the button and the badge text in UI tests; the two
 * public ones can be used from outside this file.
 */
private const val TAG_ABF_BOTTOM_SHEET = "TAG_ABF_SCREEN"
const val TAG_INDICATOR = "TAG_ABF_INDICATOR"
const val TAG_INDICATOR_COUNT = "TAG_ABF_INDICATOR_COUNT"
