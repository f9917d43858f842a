/*
 * The stages of the cancellation dialog, sent to the UI as StateChanged effects.
 */
package com.privomex.freedelivery.management.ui

import androidx.compose.runtime.Immutable

@Immutable
enum class CancellationEvent {
    Closed,
    Opened,
    Cancelling,
    SuccessfulCancelling,
    UnsuccessfulCancelling,
    UnsuccessfulCancellingMaxAttempts,
}
