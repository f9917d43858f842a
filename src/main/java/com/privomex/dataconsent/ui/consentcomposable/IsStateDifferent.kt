/*
 * Returns true while not scrolled to the end; value 0 with maxValue 0 gives false.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.foundation.ScrollState

internal class IsStateDifferent(private val scrollState: ScrollState) : () -> Boolean {
    override fun invoke(): Boolean = scrollState.value != scrollState.maxValue
}
