package com.privomex.pie2.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.r_2

/**
 * Callback run when the layout's helpers change: toggles [remeasureRequesterState] to force
 * a new measure pass and marks [constraintSet] as dirty.
 */
internal class PieListItemFocusState(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: r_2,
) : () -> Unit {

    override fun invoke() {
        val state = remeasureRequesterState
        // Negating the current value guarantees a different value on every call, so each call
        // invalidates readers of the state.
        state.value = !state.value
        constraintSet.h(true)
    }
}
