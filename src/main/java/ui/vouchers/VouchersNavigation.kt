/*
 * Connects the Vouchers screen to navigation: one extension navigates to the typed Vouchers route,
 * and the other registers that route with the shared vouchers content lambda.
 */
package ui.vouchers

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.privomex.singleactivity.ui.NavigationRoute

fun NavController.navigateToVouchers(navOptions: NavOptions) {
    navigate(
        route = NavigationRoute.Vouchers,
        navOptions = navOptions,
    )
}

fun NavGraphBuilder.addVouchersDestination() {
    composable<NavigationRoute.Vouchers>(
        content = VouchersSingletons.vouchersLambda,
    )
}
