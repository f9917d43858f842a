/*
 * Hosts the basket screen and its modal bottom sheets in one navigation graph, with the open sheet
 * chosen by the route held in MenuViewModel.basketRoute. A BottomSheetNavigator on a hidden sheet
 * state with no half-expanded stop lets the bottomSheet destinations render inside
 * ModalBottomSheetLayout. Two effects keep the back stack and the route in step: one navigates
 * when an unhandled route arrives and pops back when the route is cleared, and the other clears
 * the route after a sheet is dragged down. Sheets read their data by casting the current route,
 * and the close buttons go through closeBottomSheet, which clears the route and then pops.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import basket.offers.BasketFeeClickListeners
import basket.ui.BagFeeInfoRoute
import basket.ui.DeliveryFeeInfoRoute
import basket.ui.DepositFeeInfoRoute
import basket.ui.NotesRoute
import basket.ui.RestaurantOfferInfoRoute
import basket.ui.ServiceFeeInfoRoute
import basket.ui.SmallOrderFeeInfoRoute
import basket.ui.SubstitutionRoute
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CrossSellBottomSheet
import com.renvalio.menu.viewmodel.MenuViewModel
import com.renvalio.widgets.composable.SmallOrderFeeInfoBottomSheet
import app.basket.fees.BagFeeInfoBottomSheet
import app.basket.fees.DeliveryFeeInfoBottomSheet
import app.basket.fees.DepositFeeInfoBottomSheet
import app.basket.fees.RestaurantOfferInfoBottomSheet
import app.basket.fees.ServiceFeeInfoBottomSheet
import app.theme.JetBridgeTheme
import freedelivery.membership.MembershipState
import kotlinx.coroutines.yield
import app.logging3.CrashLogger
import menu.basketnotes.BasketNotesBottomSheet
import selvolin.composable.SelvoLinBottomSheet
import app.theme3.AppTheme
import app.basket.events.ConfettiShownEvent
import app.basket.events.TrackPlusSavingsBannerViewEvent
import app.basket.events.TrackVoucherNotificationImpressionEvent
import androidx.compose.material3.windowsizeclass.WindowSizeClass

/**
 * This is the entry point for the Basket content - the basket screen and the bottom sheets shown over it
 * (notes, substitutions, fee info, cross-sell and restaurant offer info).
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BasketNavHost(
    getDishImageUri: suspend (DishImageRequest) -> String,
    basketFeeClickListeners: BasketFeeClickListeners,
    viewModel: MenuViewModel,
    windowSizeClass: WindowSizeClass,
    crashLogger: CrashLogger,
    modifier: Modifier = Modifier,
    onBriroTixMessageClick: (MembershipState.Purchasable) -> Unit,
) {
    // region Setup

    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // Keyed on sheetState, so a new navigator is built only if the sheet state object itself
    // changes.
    val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
    // Passing the navigator here registers it with the controller, which the bottomSheet
    // destinations below depend on.
    val navController = rememberNavController(bottomSheetNavigator)
    // The first element is the enter slide and the second is the exit slide; only the basket
    // screen destination uses them.
    val navTransition = createNavTransitions()
    val enter = navTransition.first
    val exit = navTransition.second

    // observeAsState yields null until each LiveData emits, so the consumers below must accept
    // null.
    val snackBarEvent by viewModel.snackBarEvent.observeAsState()
    val showNotesTip by viewModel.notesTipShown.observeAsState()
    val crossSellState by viewModel.crossSellScreenState.observeAsState()
    // peekContent reads the route without marking it handled, so the second LaunchedEffect can
    // still consume it. This value is that effect's key and the source that every sheet casts.
    val basketSheetState = viewModel.basketRoute.value.peekContent()
    // Records whether the sheet was Expanded at the last sheet-state change; nothing in this
    // function displays it.
    val showLoading = remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    // A single lambda shared by every sheet's close or dismiss callback.
    val closeSheet = { closeBottomSheet(crashLogger, focusManager, viewModel, navController) }

    // endregion

    // Clears the basket route once the sheet is hidden after having been expanded
    LaunchedEffect(sheetState.currentValue) {
        // Matches only an Expanded to Hidden change. For example, when the user drags an open
        // sheet down, the flag is still true from the previous run, so the route is cleared. On
        // first composition the flag is false, so nothing happens.
        if (showLoading.value && sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            crashLogger.logBreadcrumb("LaunchedEffect", "BasketNavHost")
            focusManager.clearFocus()
            // Suspends once so other queued work on the dispatcher runs before the route is
            // cleared.
            yield()
            // A null route reaches the second effect on a later recomposition, and that effect
            // pops the sheet if it is still on the stack.
            viewModel.clearBasketRoute()
        }
        // Updated after the check so that the check above always compares against the previous
        // state.
        showLoading.value = sheetState.currentValue == ModalBottomSheetValue.Expanded
    }

    // Goes back to the basket screen when no sheet is requested, then opens a newly requested sheet
    LaunchedEffect(basketSheetState) {
        // A missing route or a null address means no sheet is wanted.
        if (basketSheetState?.routeAddress == null) {
            // Guards the start destination, so a cleared route with only the basket screen on the
            // stack pops nothing.
            if (navController.currentBackStackEntry?.destination?.route != BASKET_SCREEN_ROUTE) {
                crashLogger.logBreadcrumb("LaunchedEffect(data)", "BasketNavHost")
                focusManager.clearFocus()
                navController.popBackStack()
            }
        }
        // Navigation happens only when this returns content. The routeAddress must equal one of
        // the string routes registered below, such as "NOTES_ROUTE".
        viewModel.basketRoute.value.getContentIfNotHandled()?.let {
            navController.navigate(it.routeAddress)
        }
    }

    JetBridgeTheme(
        true,
        windowSizeClass = windowSizeClass
    ) {
        val topBarShape = AppTheme.shapes.large
        val backgroundScrim = Color.Black.copy(alpha = 0.4f)
        // The transparent sheet background and content colours leave each sheet composable to draw
        // its own surface. The scrim dims the basket at 40% black.
        ModalBottomSheetLayout(
            bottomSheetNavigator,
            sheetShape = topBarShape,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            scrimColor = backgroundScrim,
        ) {
            // The basket screen is the root, and every sheet is pushed above it.
            NavHost(
                navController = navController,
                startDestination = BASKET_SCREEN_ROUTE,
            ) {
                composable(
                    BASKET_SCREEN_ROUTE,
                    enterTransition = enter,
                    exitTransition = exit,
                ) {
                    // The initial value is null, so the basket screen draws nothing until the flow
                    // first emits.
                    val basketUiModel by viewModel.basketUiModel.collectAsState(initial = null)
                    basketUiModel?.let { uiModel ->
                        BasketScreen(
                            uiModel,
                            getDishImageUri,
                            basketFeeClickListeners,
                            ViewModelEntries(
                                snackBarEvent,
                                showNotesTip,
                                viewModel::clearSnackEvents,
                                viewModel::showNotesTip,
                                { dispatchSnackDismissed(viewModel) },
                                { dispatchNotesTipDismissed(viewModel) },
                            ),
                            windowSizeClass,
                            onBriroTixMessageClick,
                            { amount -> dispatchTopUpAmount(viewModel, amount) },
                            modifier,
                            viewModel.topUpTimer,
                        )
                    }
                }
                // The null check is the only guard. The cast requires the current route to be a
                // NotesRoute, which holds when navigation came from that route's address. The
                // sheets that follow rely on the same rule with their own route types.
                bottomSheet("NOTES_ROUTE") {
                    if (basketSheetState != null) {
                        BasketNotesBottomSheet(
                            (basketSheetState as NotesRoute).uiModel,
                            isHeaderEnabled = true,
                            closeBottomSheet = closeSheet,
                        )
                    }
                }
                bottomSheet("SUBSTITUTION_ROUTE") {
                    if (basketSheetState != null) {
                        SelvoLinBottomSheet(
                            (basketSheetState as SubstitutionRoute).params,
                            closeSheet,
                        )
                    }
                }
                bottomSheet("BAG_FEE_ROUTE") {
                    if (basketSheetState != null) {
                        BagFeeInfoBottomSheet(
                            (basketSheetState as BagFeeInfoRoute).headerText,
                            showClose = true,
                            closeBottomSheet = closeSheet,
                        )
                    }
                }
                bottomSheet("DEPOSIT_FEE_ROUTE") {
                    if (basketSheetState != null) {
                        DepositFeeInfoBottomSheet(
                            (basketSheetState as DepositFeeInfoRoute).config,
                            isVisible = true,
                            closeBottomSheet = closeSheet,
                        )
                    }
                }
                bottomSheet("SERVICE_FEE_ROUTE") {
                    if (basketSheetState != null) {
                        ServiceFeeInfoBottomSheet(
                            (basketSheetState as ServiceFeeInfoRoute).uiModel,
                            showClose = true,
                            closeBottomSheet = closeSheet,
                        )
                    }
                }
                bottomSheet("SMALL_ORDER_FEE_ROUTE") {
                    if (basketSheetState != null) {
                        SmallOrderFeeInfoBottomSheet(
                            feeAmount = (basketSheetState as SmallOrderFeeInfoRoute).feeValue,
                            onDismiss = closeSheet,
                        )
                    }
                }
                bottomSheet("DELIVERY_FEE_ROUTE") {
                    if (basketSheetState != null) {
                        DeliveryFeeInfoBottomSheet(
                            (basketSheetState as DeliveryFeeInfoRoute).uiModel,
                            showCloseButton = true,
                            onClose = closeSheet,
                        )
                    }
                }
                // Reads a separate LiveData instead of the route, so this sheet stays empty until
                // cross-sell state has been emitted.
                bottomSheet("CROSS_SELL_ROUTE") {
                    crossSellState?.let {
                        CrossSellBottomSheet(
                            it,
                            getDishImageUri,
                            closeBottomSheet = closeSheet,
                        )
                    }
                }
                bottomSheet("RESTAURANT_OFFER_INFO_ROUTE") {
                    // The safe cast turns any other route type, or a null route, into null, which
                    // leaves the sheet empty rather than failing.
                    val offer = (basketSheetState as? RestaurantOfferInfoRoute)?.information
                    if (offer != null) {
                        RestaurantOfferInfoBottomSheet(
                            offer.title,
                            offer.description,
                            isInsideModalBottomSheet = true,
                            onDismiss = closeSheet,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Start destination of the basket nav graph
 */
private const val BASKET_SCREEN_ROUTE = "BASKET_SCREEN_ROUTE"

/**
 * Maps the snack-dismiss callback to a UI event on the view model.
 */
private fun dispatchSnackDismissed(viewModel: MenuViewModel) {
    viewModel.dispatchUiEvent(ConfettiShownEvent)
}

/**
 * Maps the notes-tip dismiss callback to a UI event.
 */
private fun dispatchNotesTipDismissed(viewModel: MenuViewModel) {
    viewModel.dispatchUiEvent(TrackVoucherNotificationImpressionEvent)
}

/**
 * The top-up amount goes into the event unchanged.
 */
private fun dispatchTopUpAmount(viewModel: MenuViewModel, amount: Double) {
    viewModel.dispatchUiEvent(TrackPlusSavingsBannerViewEvent(amount))
}

/**
 * Returns lambdas rather than transitions because the composable builder evaluates them per
 * transition, with the transition scope as receiver.
 */
fun createNavTransitions(): Pair<
    AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition
    > {
    // Wraps the private extension so it can be handed out as a value.
    val enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { enterTransition() }
    val exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { exitTransition() }
    return enter to exit
}

/**
 * Slides the incoming screen toward the Start edge over 300 ms. Start and End follow the layout
 * direction, so the slides mirror in right-to-left layouts.
 */
@Suppress("MagicNumber")
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition() =
    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, animationSpec = tween(300))

/**
 * Uses the same 300 ms duration as the enter slide, so both screens move together.
 */
@Suppress("MagicNumber")
private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition() =
    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, animationSpec = tween(300))

/**
 * Handles the close buttons inside the sheets.
 */
private fun closeBottomSheet(
    crashLogger: CrashLogger,
    focusManager: FocusManager,
    viewModel: MenuViewModel,
    navController: NavHostController
) {
    crashLogger.logBreadcrumb("closeBottomSheet", "BasketNavHost")
    focusManager.clearFocus()
    // The route is cleared before popping. After the pop the basket screen is on top, so when the
    // second effect sees the null route its destination check prevents a second pop.
    viewModel.clearBasketRoute()
    navController.popBackStack()
}
