package com.privomex.purchase.summary.ui.composable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember

/**
 * The stepper's count and bounds as JetQuantityStepper last received them. With allowZero, a
 * decrease from min removes the item: the count goes to resetValue (else min - 1).
 */
@Stable
class QuantityStepperState(
    private val count: Int,
    private val min: Int,
    private val allowZero: Boolean,
    private val resetValue: Int?,
    private val max: Int,
) {
    private val removes: Boolean get() = allowZero && count == min

    fun canDecrease(): Boolean = count > min || removes

    fun isMaxReached(): Boolean = count >= max

    @StringRes
    fun decreaseActionLabelRes(): Int =
        if (removes) com.renvalio.app.R.string.quantity_remove_content_description
        else com.renvalio.app.R.string.quantity_decrease_content_description

    /** Reports the lowered count; [onRemoved] runs when the decrease removes the item. */
    fun tryDecrease(onDecrease: (count: Int) -> Unit, onRemoved: () -> Unit) {
        if (!canDecrease()) return
        if (removes) {
            onDecrease(resetValue ?: (min - 1))
            onRemoved()
        } else {
            onDecrease(count - 1)
        }
    }
}

@Composable
fun rememberJetQuantityStepperState(count: Int, min: Int, allowZero: Boolean, resetValue: Int?, max: Int = Int.MAX_VALUE) =
    remember(count, min, allowZero, resetValue, max) { QuantityStepperState(count, min, allowZero, resetValue, max) }
