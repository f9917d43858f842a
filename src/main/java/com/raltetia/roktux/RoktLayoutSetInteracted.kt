/*
 * Callback that flags the user as having interacted; repeated calls leave it true.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState

private class RoktLayoutSetInteracted(
    private val hasUserInteracted: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        hasUserInteracted.value = true
    }
}
