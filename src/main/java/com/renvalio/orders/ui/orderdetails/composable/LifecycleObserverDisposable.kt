/*
 * Compose effect cleanup that removes the given observer from its owner's lifecycle when the
 * effect is disposed, so the observer gets no further lifecycle events.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
