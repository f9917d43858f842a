/*
 * Hosts the payment options flow in a navigation graph where some destinations are full screens
 * and others are modal bottom sheets, and turns the view model's navigation events into
 * NavController calls. One bottom sheet navigator is shared by the nav controller and
 * ModalBottomSheetLayout, so routes declared with bottomSheet open as sheets over the composable
 * screens. Events from the view model's navigationAction flow are stored in saveable state,
 * carried out by a LaunchedEffect and then cleared. UI events from every screen and sheet are
 * forwarded to the caller's paymentOptionsScreenUiAction callback.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.payments.paymentproviders.view.activities.ScreenRoute
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import solvitia.ObserveAsEvents
import payments.bottomsheet.AfterPayInstructionsBottomSheet
import payments.bottomsheet.BriroTixCashUnsupportedBottomSheet
import payments.bottomsheet.BriroTixPaymentUnsupportedBottomSheet
import payments.bottomsheet.PaymentOptionCashChangeSelectionBottomSheet
import payments.bottomsheet.PaymentOptionsGarteRexBottomSheet
import app.checkout.events.PaymentSheetEvent
import payments.navigation.RouteNavigationEvent
import app.payments.view.PaymentOptionsScreen
import app.checkout.cash.DisplayPaymentSelection

@Composable
public fun PaymentOptionsTopLevel(
    allowPaymentSelection: Boolean,
    viewModelPaymentPartners: PaymentPartnersViewModel,
    displayPaymentSelection: DisplayPaymentSelection,
    paymentOptionsScreenUiAction: (PaymentSheetEvent) -> Unit,
    selectedId: String?,
) {
    // The same navigator must reach both rememberNavController and ModalBottomSheetLayout, or
    // bottomSheet destinations would have no host to render them.
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    val navController =
        rememberNavController(bottomSheetNavigator)
    // One sheet state is shared by the sheets that take a bottomSheetState; dismissing such a
    // sheet pops the back stack, which removes the sheet's destination.
    val bottomSheetState = rememberPieBottomSheetState(onDismiss = {
        navController.popBackStack()
    })

    // Holds at most one pending navigation event, and null means nothing is pending.
    var navAction by rememberSaveable { mutableStateOf<RouteNavigationEvent?>(null) }
    // Each emission overwrites the pending value, so the effect below sees only the latest event.
    ObserveAsEvents(flow = viewModelPaymentPartners.navigationAction) { navAction = it }

    // Keyed on navAction, so the effect relaunches whenever a new event is stored; the relaunch
    // caused by clearing it to null does nothing.
    LaunchedEffect(key1 = navAction) {
        navAction?.let {
            when (it) {
                is RouteNavigationEvent.Navigate -> navController.navigate(it.route)
                is RouteNavigationEvent.PopAndNavigateTo -> {
                    // The current top entry (for example, an open sheet) is popped first, so the
                    // new route replaces it instead of stacking on top of it.
                    navController.popBackStack()
                    navController.navigate(it.route)
                }
            }
            // Clearing the value lets an equal event emitted later change the key again and
            // relaunch the effect.
            navAction = null
        }
    }

    // Elevation, colors and scrim are all transparent, so each sheet's content draws its own
    // surface.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        sheetContentColor = Color.Transparent,
        scrimColor = Color.Transparent,
    ) {
        // The start destination is the nested graph's route, and that graph in turn starts at the
        // options screen.
        NavHost(
            navController = navController,
            startDestination = ScreenRoute.PAYMENT_OPTIONS_SCREEN_NAV.route,
        ) {
            navigation(
                route = ScreenRoute.PAYMENT_OPTIONS_SCREEN_NAV.route,
                startDestination = ScreenRoute.PAYMENT_OPTIONS_SCREEN.route,
            ) {
                // Add Options screen to the graph
                composable(route = ScreenRoute.PAYMENT_OPTIONS_SCREEN.route) {
                    PaymentOptionsScreen(
                        viewModel = viewModelPaymentPartners,
                        displayPaymentSelection = displayPaymentSelection,
                        isComposeMigrationEnabled = allowPaymentSelection,
                        onUiAction = {
                            paymentOptionsScreenUiAction(it)
                        },
                    )
                }
                // Add Bank List screen to the graph
                composable(
                    route = ScreenRoute.PAYMENT_OPTIONS_BANK_LIST_SCREEN.route,
                    enterTransition = {
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec = tween(300),
                        )
                    },
                    exitTransition = {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(300),
                        )
                    },
                ) {
                    // The bank list slides in toward the left over 300 ms and slides out to the
                    // right, and its back click pops it to reveal the options screen.
                    SubPaymentMethodScreen(
                        model = viewModelPaymentPartners,
                        displayPaymentSelection = displayPaymentSelection,
                        isDisabled = allowPaymentSelection,
                        onBackClicked = { navController.popBackStack() },
                        onEvent = {
                            paymentOptionsScreenUiAction(it)
                        },
                    )
                }

                // These two information sheets need only the shared sheet state.
                bottomSheet(route = ScreenRoute.PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN.route) {
                    PaymentOptionsGarteRexBottomSheet(bottomSheetState = bottomSheetState)
                }
                bottomSheet(route = ScreenRoute.PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN.route) {
                    AfterPayInstructionsBottomSheet(bottomSheetState = bottomSheetState)
                }

                // selectedId is passed through as the currency code for the cash change sheet.
                bottomSheet(route = ScreenRoute.PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET.route) {
                    PaymentOptionCashChangeSelectionBottomSheet(
                        viewModelPaymentPartners = viewModelPaymentPartners,
                        cashComposition = displayPaymentSelection.cashComposition,
                        onUiAction = {
                            paymentOptionsScreenUiAction(it)
                        },
                        bottomSheetState = bottomSheetState,
                        currencyCode = selectedId
                    )
                }
                // Here dismissing does not pop the stack; it reports BackPressed(false) to the
                // caller, while onFinish pops the sheet.
                bottomSheet(route = ScreenRoute.PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET.route) {
                    BriroTixPaymentUnsupportedBottomSheet(
                        viewModel = viewModelPaymentPartners,
                        onDismiss = { paymentOptionsScreenUiAction(PaymentSheetEvent.BackPressed(false)) },
                        onFinish = { navController.popBackStack() },
                        onUiAction = {
                            paymentOptionsScreenUiAction(it)
                        },
                    )
                }
                // Unlike the sheet above, dismissing this sheet pops it directly.
                bottomSheet(route = ScreenRoute.PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET.route) {
                    BriroTixCashUnsupportedBottomSheet(
                        viewModel = viewModelPaymentPartners,
                        onDismiss = { navController.popBackStack() },
                        onUiAction = {
                            paymentOptionsScreenUiAction(it)
                        },
                    )
                }
            }
        }
    }
}
