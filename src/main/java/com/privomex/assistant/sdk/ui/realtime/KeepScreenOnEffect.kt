package com.privomex.assistant.sdk.ui.realtime

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

/**
 * Stops keeping the screen on for the view when the effect is disposed.
 */
internal class KeepScreenOnEffect(private val view: View) : DisposableEffectResult {
    /**
     * Clears the flag unconditionally, even if it was set elsewhere.
     */
    override fun dispose() {
        view.keepScreenOn = false
    }
}
