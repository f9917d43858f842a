/*
 * Compose effect cleanup that sets the context flag back to false once the effect is disposed.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ContextFlagDisposable(private val context: Context) : DisposableEffectResult {
    override fun dispose() {
        context.setContextFlag(false)
    }
}
