/*
 * Each call inverts remeasureRequesterState, which ConstraintMeasurePolicy reads while measuring,
 * so the flip schedules a new measure; it then calls constraintSet.h(true).
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.r_2

class RemeasureToggleAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: r_2
) : Function0<Unit> {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.h(true)
    }
}
