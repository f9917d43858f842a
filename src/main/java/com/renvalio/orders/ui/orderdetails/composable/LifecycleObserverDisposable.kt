package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.c0_2
import androidx.lifecycle.h0_2

/**
 * Holds the owner and observer so that dispose can detach them later.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: h0_2,
    private val observer: c0_2,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.d(observer)
    }
}
