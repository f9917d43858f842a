/*
 * When a DisposableEffect disposes this result, dispose removes the given observer from the
 * owner's lifecycle, so the observer stops getting events after the effect ends.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
