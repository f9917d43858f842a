/*
 * Removes the observer from the owner's lifecycle when disposed, the same as
 * LifecycleObserverDisposable, with the body written as an expression.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverRemoval(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * The expression body returns the Unit result of removeObserver, which matches the dispose
     * signature.
     */
    override fun dispose() =
        lifecycleOwner.lifecycle.removeObserver(observer)
}
