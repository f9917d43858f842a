/*
 * Shows toasts one at a time through a Compose snackbar host and exposes each toast's styling
 * (close action, tone, modifier) as observable state. showToast takes a mutex, writes the styling,
 * then suspends in showSnackbar until the toast ends. Its finally block then puts the defaults
 * back. While a toast is up, the dismissIcon, variant and modifier getters return that toast's
 * values.
 */
package com.privomex.pie.components

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Stable
class PieToastHostState {
    val toastState: SnackbarHostState = SnackbarHostState()

    /**
     * Backed by Compose state, so composables that read the public getters recompose when a toast
     * changes them.
     */
    private val dismissIconState = mutableStateOf<CloseAction>(CloseAction.None)
    private val variantState = mutableStateOf<Tone>(Tone.StatusTone.Neutral)
    private val modifierState = mutableStateOf<Modifier>(Modifier)

    private fun setModifier(mdf: Modifier) {
        modifierState.value = mdf
    }

    val modifier: Modifier
        get() = modifierState.value

    private fun setDismissIcon(icon: CloseAction) {
        dismissIconState.value = icon
    }

    val dismissIcon: CloseAction
        get() = dismissIconState.value

    private fun setVariant(pieVariant: Tone) {
        variantState.value = pieVariant
    }

    val variant: Tone
        get() = variantState.value

    /**
     * Serializes showToast calls, so a second caller waits here and cannot overwrite the styling
     * of the toast on screen.
     */
    private val mutex = Mutex()

    suspend fun showToast(
        message: String,
        toastDismissIcon: CloseAction = CloseAction.None,
        variant: Tone = Tone.StatusTone.Neutral,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        modifier: Modifier = Modifier,
    ): SnackbarResult =
        mutex
            .withLock {
                // The styling is written before showSnackbar suspends, so the host reads the right
                // values when it draws the toast.
                try {
                    setDismissIcon(toastDismissIcon)
                    setVariant(variant)
                    setModifier(modifier)
                    toastState.showSnackbar(
                        message,
                        actionLabel,
                        duration,
                    )
                } finally {
                    // Runs whether the toast times out, is dismissed, has its action pressed or
                    // its coroutine is cancelled, so styling is reset before the mutex lets the
                    // next caller in.
                    setDismissIcon(CloseAction.None)
                    setVariant(Tone.StatusTone.Neutral)
                    setModifier(Modifier)
                }
            }
}
