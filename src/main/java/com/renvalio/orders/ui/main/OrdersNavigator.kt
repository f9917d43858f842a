package com.renvalio.orders.ui.main

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.renvalio.orders.ui.main.OrdersNavigator.ScreenRoute.DETAILS
import com.renvalio.orders.ui.main.OrdersNavigator.ScreenRoute.DETAILS_AND_REVIEW
import com.renvalio.orders.ui.main.OrdersNavigator.ScreenRoute.HISTORY
import com.renvalio.orders.ui.main.OrdersNavigator.ScreenRoute.RECEIPT
import com.renvalio.orders.ui.main.OrdersNavigator.ScreenRoute.SAFETY

class OrdersNavigator(private val navController: NavHostController) {

    fun openOrderDetails(orderId: String, isDualPane: Boolean, showReviewForm: Boolean = false) =
        navController.navigate(
            when {
                // orderId is inserted as raw text, so an id containing "/" would add a path
                // segment.
                showReviewForm -> DETAILS_AND_REVIEW.screenRoute.replace("{orderId}", orderId)
                else -> DETAILS.screenRoute.replace("{orderId}", orderId)
            },
        ) {
            popUpToOrderDetails(isDualPane)
        }

    private fun NavOptionsBuilder.popUpToOrderDetails(isDualPane: Boolean) {
        // Dual pane pops back to the graph start and single pane to history, so opening details
        // again replaces the earlier details entry instead of stacking it.
        if (isDualPane) {
            popUpTo(navController.graph.startDestinationId)
        } else {
            popUpTo(HISTORY.screenRoute)
        }
    }

    fun openReceipt(orderId: String, isConfirmationScreen: Boolean) =
        navController.navigate(
            RECEIPT.screenRoute
                .replace("{orderId}", orderId)
                .replace("{isConfirmationScreen}", isConfirmationScreen.toString()),
        ) {
            navigateToDetailsOnly()
        }

    private fun NavOptionsBuilder.navigateToDetailsOnly() {
        // The details entry is kept, not inclusive, so opening a receipt again replaces the
        // earlier one above details.
        popUpTo(DETAILS.screenRoute)
    }

    fun openSafety() =
        navController.navigate(SAFETY.screenRoute)

    /**
     * An order tapped in the history list: its details (with the review form for a review tap),
     * replacing an earlier details entry as openOrderDetails does.
     */
    fun navigateToOrderFromHistory(orderId: String, isDualPane: Boolean, showReviewForm: Boolean = false) =
        openOrderDetails(orderId, isDualPane, showReviewForm)

    /**
     * Back from the confirmation of a new order goes to the order history, not to the screen that
     * placed the order: the confirmation (the graph's start here) leaves the back stack.
     */
    fun navigateBackFromConfirmation() =
        navController.navigate(HISTORY.screenRoute) {
            popUpTo(navController.graph.startDestinationId) { inclusive = true }
        }

    companion object {}

    enum class ScreenRoute(val screenRoute: String) {
        HISTORY("order_history"),
        DETAILS("order_details/{orderId}"),
        DETAILS_AND_REVIEW("order_details_and_review/{orderId}"),
        CONFIRMATION("order_confirmation/{orderId}"),
        /**
         * isConfirmationScreen is filled with "true" or "false" from Boolean.toString().
         */
        RECEIPT("receipt/{orderId}/{isConfirmationScreen}"),
        SAFETY("robot_safety"),
    }
}
