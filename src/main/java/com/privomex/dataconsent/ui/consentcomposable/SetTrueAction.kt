/*
 * A no-argument action that sets the given Boolean state to true.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.compose.runtime.MutableState

internal class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
