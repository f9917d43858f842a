/*
 * DisposableEffect cleanup that detaches the resume observer from the lifecycle, so it stops
 * firing after disposal.
 */
package com.raltetia.roktux

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

private class RoktLayoutObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: RoktLayoutResumeObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
