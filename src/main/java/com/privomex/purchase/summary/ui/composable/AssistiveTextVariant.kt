package com.privomex.purchase.summary.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.purchase.quantity.QuantityStepperSize

/** Preview samples of JetQuantityStepper: each stepper size at a few counts. */
class AssistiveTextVariant : PreviewParameterProvider<AssistiveTextVariant.Sample> {
    data class Sample(val stepperSize: QuantityStepperSize, val count: Int)

    override val values: Sequence<Sample> =
        QuantityStepperSize.entries.asSequence().flatMap { size -> sequenceOf(1, 9, 99).map { Sample(size, it) } }
}
