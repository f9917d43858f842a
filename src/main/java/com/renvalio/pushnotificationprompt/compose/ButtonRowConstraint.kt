package com.renvalio.pushnotificationprompt.compose

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links only to the scope's own anchors and keeps no state, so one instance is shared.
 */
internal class ButtonRowConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.e().linkTo(constrainScope.h().b())
        constrainScope.i().linkTo(constrainScope.h().d())
        constrainScope.g().linkTo(constrainScope.h().c())
    }

    companion object {
        val instance = ButtonRowConstraint()
    }
}
