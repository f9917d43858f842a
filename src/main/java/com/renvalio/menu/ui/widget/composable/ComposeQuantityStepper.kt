/*
 * Hosts the Compose quantity stepper inside a classic Android View hierarchy so XML layouts or
 * view code can use it. Each public property is backed by Compose state, so assigning it from view
 * code recomposes the stepper with the new value. The stepper's callbacks go through private
 * forwarding functions that read the current listener property when a tap happens, so listeners
 * set after the first composition still receive events. Until a listener is assigned, the no-op
 * functions swallow the event.
 */
package com.renvalio.menu.ui.widget.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.privomex.purchase.summary.ui.composable.JetQuantityStepper
import app.basket.display.QuantityRestrictionState
import app.basket.display.toLimitValue
import app.purchase.quantity.QuantityStepperSize
import app.theme.JetBridgeTheme

class ComposeQuantityStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var stepperSize by mutableStateOf(QuantityStepperSize.MEDIUM)
    var counter by mutableIntStateOf(1)
    var maxValue by mutableIntStateOf(99)
    var removeAvailable by mutableStateOf(false)
    var loading by mutableStateOf(false)
    var onCounterIncreaseListener: (Int, QuantityRestrictionState) -> Unit by mutableStateOf(::noopCounterIncrease)
    var onCounterDecreaseListener: (Int) -> Unit by mutableStateOf(::noopCounterDecrease)
    var onRemoved: () -> Unit by mutableStateOf(::noopRemoved)
    var quantityRestrictionState: QuantityRestrictionState by mutableStateOf(QuantityRestrictionState.NoLimit)
    var useHaptics by mutableStateOf(false)

    /**
     * The maximum comes from the restriction's limit value when that is non-null, and from
     * maxValue otherwise. For example, a limit value of 5 caps the stepper at 5 even though
     * maxValue is 99, and a null limit falls back to 99.
     */
    @Composable
    override fun Content() {
        JetBridgeTheme(true) {
            JetQuantityStepper(
                stepperSize = stepperSize,
                count = counter,
                max = quantityRestrictionState.toLimitValue ?: maxValue,
                allowZero = removeAvailable,
                loading = loading,
                onIncrease = ::notifyCounterIncrease,
                onDecrease = ::notifyCounterDecrease,
                onDelayedClear = ::notifyRemoved,
                announce = useHaptics
            )
        }
    }

    /**
     * Hands the listener the quantity together with the restriction state current at tap time, so
     * the receiver can tell which limit applied.
     */
    private fun notifyCounterIncrease(quantity: Int) =
        onCounterIncreaseListener.invoke(quantity, quantityRestrictionState)

    private fun noopCounterIncrease(quantity: Int, quantityRestrictionState: QuantityRestrictionState) {
        // no-op
    }

    private fun notifyCounterDecrease(quantity: Int) =
        onCounterDecreaseListener.invoke(quantity)

    private fun noopCounterDecrease(quantity: Int) {
        // no-op
    }

    /**
     * Called by the stepper's onDelayedClear, which is passed when removeAvailable lets the count
     * reach zero.
     */
    private fun notifyRemoved() =
        onRemoved.invoke()

    private fun noopRemoved() {
        // no-op
    }

}
