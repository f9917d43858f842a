/*
 * Semantics block that forwards each semantics receiver, together with the measurer fixed at
 * construction, to b1.a and sets nothing itself.
 */
package com.privomex.vouchers.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.b1
import androidx.constraintlayout.compose.m0_2

internal class ConstraintSemanticsBlock(
    private val measurer: m0_2
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(thisRef: SemanticsPropertyReceiver) {
        b1.a(thisRef, measurer)
    }
}
