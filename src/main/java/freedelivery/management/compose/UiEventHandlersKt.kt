/*
 * Turns cancellation effects into UI actions: state changes either update the modal state or close
 * the bottom sheet, and navigation effects go through the Navigator. Closing launches
 * sheetState.hide() in a child coroutine, and that coroutine reports Closed back to the caller
 * when it completes. A successful cancellation waits for that close before it shows a success
 * toast.
 */
package freedelivery.management.compose

import android.app.Activity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarDuration
import com.privomex.freedelivery.management.ui.CancellationEffect
import com.privomex.freedelivery.management.ui.CancellationEvent
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.nav.core.Destination
import app.nav.core.Navigator

@OptIn(ExperimentalMaterial3Api::class)
fun handleUiEvent(
    event: CancellationEffect,
    activity: Activity?,
    navigator: Navigator,
    scope: CoroutineScope,
    sheetState: SheetState,
    snackbarHostState: PieToastHostState,
    updateCancellationModalState: (CancellationEvent) -> Unit,
    cancellationSuccessMessage: String,
) {
    when (event) {
        is CancellationEffect.StateChanged -> {
            handleCancellationEvent(
                event = event,
                scope = scope,
                sheetState = sheetState,
                snackbarHostState = snackbarHostState,
                updateCancellationModalState = updateCancellationModalState,
                cancellationSuccessMessage = cancellationSuccessMessage,
            )
        }
        is CancellationEffect.NavigateTo -> {
            navigateToDestination(activity, navigator, event.destination)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun handleCancellationEvent(
    event: CancellationEffect.StateChanged,
    scope: CoroutineScope,
    sheetState: SheetState,
    snackbarHostState: PieToastHostState,
    updateCancellationModalState: (CancellationEvent) -> Unit,
    cancellationSuccessMessage: String,
) {
    // The four events listed first only swap the modal content through the callback and leave the
    // sheet alone.
    when (event.newState) {
        CancellationEvent.Opened,
        CancellationEvent.Cancelling,
        CancellationEvent.UnsuccessfulCancelling,
        CancellationEvent.UnsuccessfulCancellingMaxAttempts,
        -> {
            updateCancellationModalState(event.newState)
        }

        CancellationEvent.Closed -> {
            // Runs in a coroutine because SheetState.hide() suspends until the sheet animation
            // ends.
            scope.launch { launchBottomSheetClose(sheetState, updateCancellationModalState, this) }
        }

        CancellationEvent.SuccessfulCancelling -> {
            // Passing this coroutine's scope makes the hide job its child, so join suspends until
            // the sheet has finished hiding and the toast appears only afterwards.
            scope.launch {
                val hideBottomSheetJob =
                    launchBottomSheetClose(sheetState, updateCancellationModalState, this)

                hideBottomSheetJob.join()

                snackbarHostState.showToast(
                    cancellationSuccessMessage,
                    variant = Severity.SeverityFull.Success,
                    duration = SnackbarDuration.Short,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
private fun launchBottomSheetClose(
    sheetState: SheetState,
    updateCancellationModalState: (CancellationEvent) -> Unit,
    scope: CoroutineScope,
): Job {
    // The completion handler runs whether hide() finishes, throws or is cancelled, so the modal
    // state is set to Closed in every case.
    val hideBottomSheetJob =
        scope.launch { sheetState.hide() }.apply {
            invokeOnCompletion { e -> onBottomSheetCloseError(updateCancellationModalState, e) }
        }
    return hideBottomSheetJob
}

/**
 * Ignores e and always reports Closed, so the caller's modal state ends up closed however the hide
 * ended.
 */
private fun onBottomSheetCloseError(
    updateCancellationModalState: (CancellationEvent) -> Unit,
    e: Throwable?,
) {
    updateCancellationModalState(CancellationEvent.Closed)
}

private fun navigateToDestination(activity: Activity?, navigator: Navigator, destination: Destination) {
    // Navigation needs an Activity; without one, the effect is dropped.
    if (activity != null) {
        navigator.navigate(activity, destination)
    }
}
