/*
 * Semantics block that only forwards its receiver and the captured measurer to
 * androidx.constraintlayout.compose.b1.a and adds no logic of its own.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.m0_2
import function.Lambda1

class SemanticsApplyAction(
    private val measurer: m0_2
) : Lambda1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        androidx.constraintlayout.compose.b1.a(p1, measurer)
    }
}
