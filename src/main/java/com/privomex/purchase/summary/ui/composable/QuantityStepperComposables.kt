package com.privomex.purchase.summary.ui.composable

import androidx.compose.runtime.Composable

/**
 * Holds a shared composable lambda used by the quantity stepper.
 */
internal object QuantityStepperComposables {
    /**
     * Empty composable content.
     */
    val quantityStepperLambda: @Composable () -> Unit = { }
}
