/*
 * Pins a composable to its parent's bottom edge and stretches it between the parent's start and
 * end edges; callers can reuse the single shared instance.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.constraintlayout.compose.ConstrainScope

internal class ButtonRowConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }

    companion object {
        val instance = ButtonRowConstraint()
    }
}
