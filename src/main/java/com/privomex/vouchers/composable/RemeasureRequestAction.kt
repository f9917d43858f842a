/*
 * Negating the flag, rather than setting it, makes each call a real change.
 * ConstraintMeasurePolicy reads this flag, so every call forces a new measure pass. Each call then
 * also calls constraintSet.h(true).
 */
package com.privomex.vouchers.composable

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.r_2

internal class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: r_2
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.h(true)
    }
}
