/*
 * Draws the membership-management screen from the view model's state flow. A Scaffold's top bar
 * shows the current state's title, and its body switches between the skeleton for Loading and the
 * real content for Membership. Footer clicks go through onMembershipItemClicked, which logs a
 * cancellation start for the cancel item and then forwards every click. Cancellation events are
 * observed separately, and CancellationInProgress closes the screen.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.plus.membership.management.screen.CancellationResult
import com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModel
import com.privomex.plus.membership.management.screen.MembershipScreenState as UiState
import com.privomex.plus.membership.management.screen.closeIconRes
import solvitia.ObserveAsEvents
import app.theme3.JetThemeValues
import app.linkify.asString

@Composable
fun PlusMembershipManagementScreen(
    viewModel: PlusMembershipManagementViewModel,
    onFooterItemClicked: (item: UiState.Membership.FooterItem) -> Unit,
    exitManagementScreen: () -> Unit
) {
    // The result is kept as a State, not unwrapped, so click handlers read the state current at
    // click time rather than the one captured during composition.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    Scaffold(
        modifier = Modifier.background(JetThemeValues.colors.background).fillMaxWidth(),
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            PlusMembershipManagementHeader(uiState.currentUiState().screenTitle.asString(), exitManagementScreen)
        }) { contentPaddings ->
        when (val state = uiState.currentUiState()) {
            is UiState.Loading -> {
                // Content paddings are passed on so the body clears the top bar and the
                // safe-drawing insets.
                PlusMembershipManagementScreenSkeleton(state, Modifier.padding(contentPaddings))
            }
            is UiState.Membership -> {
                PlusMembershipManagementScreenContent(
                    state,
                    { item ->
                        onMembershipItemClicked(viewModel, onFooterItemClicked, uiState, item)
                    },
                    Modifier.padding(contentPaddings)
                )
            }
        }
    }
    // The handler is remembered with exitManagementScreen as its key, so a new lambda is made only
    // when that callback changes.
    ObserveAsEvents(viewModel.events, remember(exitManagementScreen) {
        { event: CancellationResult ->
            handleScreenEvent(exitManagementScreen, event)
        }
    })
}

private fun handleScreenEvent(
    exitManagementScreen: () -> Unit,
    event: CancellationResult
) {
    when (event) {
        // Only CancellationInProgress triggers navigation. Every other CancellationResult is
        // ignored by this screen.
        CancellationResult.CancellationInProgress -> exitManagementScreen()
        else -> Unit
    }
}

private fun State<UiState>.currentUiState() = value
private fun onMembershipItemClicked(
    viewModel: PlusMembershipManagementViewModel,
    onFooterItemClicked: (item: UiState.Membership.FooterItem) -> Unit,
    uiState: State<UiState>,
    item: UiState.Membership.FooterItem
) {
    // The cancel footer item is recognised by its icon
    if (item.iconRes == closeIconRes) {
        // The cast relies on clicks coming from PlusMembershipManagementScreenContent, which is
        // composed here only for the Membership state.
        val currentState = uiState.currentUiState() as UiState.Membership
        viewModel.logStartCancellation(currentState.isFreeTrial)
    }
    // Runs for every item, including cancel, after any logging.
    onFooterItemClicked.invoke(item)
}
