/*
 * Calls onThreshold only when the box's maximum width is zero or less; any positive width leaves
 * it uncalled.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.dp

internal class DpThresholdEffect(private val scope: BoxWithConstraintsScope, private val onThreshold: () -> Unit) {
    suspend operator fun invoke() {
        if (scope.maxWidth <= 0.dp) {
            onThreshold()
        }
    }
}
