/*
 * Holds two ready-made composable lambdas that render the cancellation modal with fixed sample
 * data: a constant date formatter that ignores its input, no-op callbacks and the shared active
 * preview state.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable
import com.privomex.freedelivery.management.ui.CancellationEvent

object CancellationModalSingletons {
    val unsuccessfulCancellingLambda: @Composable () -> Unit = {
        CancellationModalContent(
            modalState = CancellationEvent.UnsuccessfulCancelling,
            activeState = unsuccessfulCancellationPreview,
            formatDate = { _ -> "22 Apr 2022" },
            onSubmit = {},
            onContactUs = {},
        )
    }
    /**
     * Identical to the lambda above except for modalState, so the pair shows how the modal differs
     * between the two unsuccessful-cancelling events.
     */
    val maxAttemptsLambda: @Composable () -> Unit = {
        CancellationModalContent(
            modalState = CancellationEvent.UnsuccessfulCancellingMaxAttempts,
            activeState = unsuccessfulCancellationPreview,
            formatDate = { _ -> "22 Apr 2022" },
            onSubmit = {},
            onContactUs = {},
        )
    }
}
