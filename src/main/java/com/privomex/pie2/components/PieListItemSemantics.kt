package com.privomex.pie2.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.b1
import androidx.constraintlayout.compose.m0_2

/**
 * Semantics block that registers [measurer] on the root modifier's semantics.
 */
internal class PieListItemSemantics(
    private val measurer: m0_2,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // All registration is delegated to b1.a; this block holds only measurer.
        b1.a(receiver, measurer)
    }
}
