package com.renvalio.utilities.compose

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun isSoftKeyboardOpenState(): State<Boolean> {
    // Starts closed until the first layout pass reports insets.
    val isOpen = remember { mutableStateOf(false) }

    val rootView = LocalView.current

    // Keyed on the view, so a new root view removes the old listener and registers a fresh one.
    DisposableEffect(rootView) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Insets are null when unavailable; that case reports the keyboard as closed.
            val rootWindowInsets = ViewCompat.getRootWindowInsets(rootView)

            // Check if the IME is visible
            val keyboardOpen = rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

            isOpen.value = keyboardOpen
        }

        // Add the global layout listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Dispose of the listener when the Composable is removed from the composition
        GlobalLayoutListenerDisposable(rootView, listener)
    }

    return isOpen
}
