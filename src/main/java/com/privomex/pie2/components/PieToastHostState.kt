/*
 * Shows toasts through a Compose SnackbarHostState and exposes each toast's styling (dismiss icon,
 * severity, modifier) as observable state that a host can read while drawing the snackbar.
 * showToast takes a mutex, writes the styling, waits for the snackbar to finish, then restores the
 * defaults, so the styling that is read belongs to the toast on screen.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Stable
class PieToastHostState {
    val hostState: SnackbarHostState = SnackbarHostState()
    var dismissIcon by mutableStateOf<CloseIconType>(CloseIconType.NoCloseIcon)
        private set
    var variant by mutableStateOf<Severity>(Severity.SeverityFull.Neutral)
        private set
    var modifier: Modifier by mutableStateOf(Modifier)
        private set

    // Shows one toast at a time so the styling state belongs to the visible toast.
    private val mutex = Mutex()

    /**
     * Suspends until the snackbar finishes and returns its SnackbarResult; concurrent callers wait
     * their turn on the mutex before their styling is applied.
     */
    suspend fun showToast(
        message: String,
        toastDismissIcon: CloseIconType = CloseIconType.NoCloseIcon,
        variant: Severity = Severity.SeverityFull.Neutral,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        modifier: Modifier = Modifier,
    ): SnackbarResult = mutex.withLock {
        try {
            this.dismissIcon = toastDismissIcon
            this.variant = variant
            this.modifier = modifier
            hostState.showSnackbar(message, actionLabel, duration = duration)
        } finally {
            // Runs even when the calling coroutine is cancelled, so the next toast starts from the
            // default styling and not from stale values.
            this.dismissIcon = CloseIconType.NoCloseIcon
            this.variant = Severity.SeverityFull.Neutral
            this.modifier = Modifier
        }
    }


}
