/*
 * On exit, hides the layout, then runs whichever close callback was last stored in onLayoutExit.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState

private class RoktLayoutExitHandler(
    private val visible: MutableState<Boolean>,
    private val onLayoutExit: MutableState<() -> Unit>,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
        onLayoutExit.value.invoke()
    }
}
