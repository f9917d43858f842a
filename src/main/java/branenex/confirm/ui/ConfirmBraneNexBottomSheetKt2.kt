/*
 * Shows a bottom sheet that asks the user to confirm a country switch. The internal composable
 * gets a ConfirmViewModel from a Hilt factory seeded with the switcher args, collects its UI
 * state, and reacts to its restart and close streams. It then hands plain callbacks to the private
 * stateless overload, which draws the header, footer and body. The sheet's cancel button and its
 * dismiss both record a cancel before posting close, while its close only posts close.
 */
package branenex.confirm.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.AccessibleAction
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.countryswitcher.confirm.ConfirmViewModel
import confirmmodel.ConfirmCountryEvent
import confirmmodel.ConfirmCountryUiState
import branenex.destination.CountrySwitcherArgs
import country.R
import solvitia.ObserveAsEvents

/**
 * Bottom sheet dialog for confirming a country switch operation.
 *
 * This composable wraps its content in a [PieBottomSheetModal] component. The dialog:
 * - Automatically becomes visible when composed
 * - Handles dismiss events through the ViewModel
 * - Shows a title and confirmation/cancellation buttons
 */
@Composable
internal fun ConfirmBraneNexBottomSheet(
    confirmCountryArgs: CountrySwitcherArgs,
    model: ConfirmViewModel = hiltViewModel<ConfirmViewModel, ConfirmViewModel.ConfirmViewModelFactory> { factory ->
        factory.create(confirmCountryArgs)
    },
) {
    // Collect latest UI state from the ViewModel and lifecycle
    val state by model.uiState.collectAsStateWithLifecycle()

    // Both the restart handler and the close collector cast this context to AppCompatActivity, so
    // the screen must be hosted in one or those casts throw ClassCastException.
    val context = LocalContext.current

    // Every restart event goes to the ViewModel's restartDispatcher with the activity.
    // RestartWithTarget also passes the intent carried by the event.
    ObserveAsEvents(model.restartEvent) {
        when (it) {
            is ConfirmCountryEvent.RestartRequested -> model.restartDispatcher.restartApplication(context as AppCompatActivity)
            is ConfirmCountryEvent.RestartWithTarget -> {
                model.restartDispatcher.restartApplication(context as AppCompatActivity, it.intent)
            }
        }
    }

    // Leave the screen through back navigation once it may be closed
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once when the screen enters composition and is
        // cancelled when it leaves. Emissions whose isClosable() returns false are dropped.
        model.safeClose.collect {
            if (it.isClosable()) (context as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
        }
    }

    // This call resolves to the private overload because its parameters differ, and method
    // references keep that overload free of any ViewModel dependency.
    ConfirmBraneNexBottomSheet(
        uiState = state,
        onSwitchCountry = model::switchCountry,
        onPostClose = model::postCloseEvent,
        onTrackCancel = model::trackCancel
    )
}

@Composable
private fun ConfirmBraneNexBottomSheet(
    uiState: ConfirmCountryUiState,
    onSwitchCountry: () -> Unit,
    onPostClose: () -> Unit,
    onTrackCancel: () -> Unit,
) {
    // Plain remember means this flag starts false again whenever the composable is recreated, for
    // example after a configuration change. The effect below then sets it to true once more.
    var visible by remember { mutableStateOf(false) }

    // Show the dialog when it first enters the composition
    LaunchedEffect(Unit) {
        visible = true
    }

    if (visible) {
        // The dismiss path calls onTrackCancel before onPostClose, the same order the cancel
        // button uses. The close path only posts close and records no cancel.
        val sheetState = rememberPieBottomSheetState(
            onClose = { onPostClose() },
            onDismiss = { onTrackCancel(); onPostClose() }
        )

        // Build header with title
        val header = BottomSheetHeader(
            BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(stringResource(R.string.dialog_confirm_country_title))
        )

        // Primary action - switch country
        val primaryAction = AccessibleAction(
            label = stringResource(R.string.confirm_country_continue),
            onClick = { onSwitchCountry() }
        )

        // Secondary action - cancel
        val secondaryAction = AccessibleAction(
            label = stringResource(R.string.confirm_country_cancel),
            onClick = { onTrackCancel(); onPostClose() }
        )

        val footer = BottomSheetFooter(
            mainAction = primaryAction,
            secondaryAction = secondaryAction,
            BottomSheetFooter.FooterVariant.Default
        )

        PieBottomSheetModal(
            header = header,
            footer = footer,
            state = sheetState,
        ) {
            // Each state adds exactly one item to the sheet body. Idle shows only a spinner, and
            // Content passes the whole state to ConfirmBraneNexBottomSheetContent.
            when (uiState) {
                ConfirmCountryUiState.Idle -> item {
                    // Show loading while initializing
                    CircularProgressIndicator()
                }
                is ConfirmCountryUiState.Content -> item {
                    ConfirmBraneNexBottomSheetContent(uiState)
                }
            }
        }
    }
}
