package com.privomex.plus.membership.management.screen.composable

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privomex.plus.membership.management.screen.MembershipScreenState
import com.privomex.plus.membership.management.screen.PlusMembershipManagementEvent
import com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModel
import com.privomex.plus.membership.management.screen.closeIconRes

private const val ROUTE_MANAGEMENT = "management"
private const val ROUTE_CANCELLATION_REQUEST = "cancellation_request"
private const val ROUTE_CANCELLATION_CONFIRMATION = "cancellation_confirmation"

/**
 * The Plus membership management flow: the membership screen, the cancellation request (from the
 * footer's cancel entry) and, once the membership is cancelled, its confirmation. The three pages
 * share one view model, which loads the membership when the flow starts. Leaving the membership
 * screen finishes the activity; the confirmation's "done" goes to [onMembershipCancelled] (the
 * Rewards hub) for an immediate cancellation, else back to the membership screen's exit.
 */
@Composable
fun PlusMembershipManagementNavHost(onMembershipCancelled: () -> Unit) {
    val context = LocalContext.current
    val navController = rememberNavController()
    val viewModel: PlusMembershipManagementViewModel = hiltViewModel()
    val exit: () -> Unit = { (context as? Activity)?.finish() }

    LaunchedEffect(viewModel) {
        viewModel.dispatch(PlusMembershipManagementEvent.Initialise)
    }

    NavHost(navController = navController, startDestination = ROUTE_MANAGEMENT) {
        composable(ROUTE_MANAGEMENT) {
            PlusMembershipManagementScreen(
                viewModel = viewModel,
                onFooterItemClicked = { item ->
                    // The cancel entry (no url) opens the cancellation request; the others are
                    // web pages (help, terms) opened in the browser.
                    if (item.iconRes == closeIconRes) {
                        viewModel.dispatch(PlusMembershipManagementEvent.ResetCancellationAttemptCounter)
                        navController.navigate(ROUTE_CANCELLATION_REQUEST)
                    } else if (item.url.isNotEmpty()) {
                        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url))) }
                    }
                },
                exitManagementScreen = exit,
            )
        }
        composable(ROUTE_CANCELLATION_REQUEST) {
            PlusMembershipCancellationRequest(
                viewModel = viewModel,
                onUpClick = { navController.popBackStack() },
                showCancellationConfirmation = {
                    navController.navigate(ROUTE_CANCELLATION_CONFIRMATION) {
                        popUpTo(ROUTE_MANAGEMENT)
                    }
                },
            )
        }
        composable(ROUTE_CANCELLATION_CONFIRMATION) {
            val state by viewModel.state.collectAsStateWithLifecycle()
            (state as? MembershipScreenState.Membership)?.let { membership ->
                PlusMembershipCancellationConfirmation(
                    state = membership,
                    navigateToHub = onMembershipCancelled,
                    onExit = exit,
                )
            }
        }
    }
}
