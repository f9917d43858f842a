/*
 * Pins an element 16dp in from the parent's start and centres it vertically by linking both its
 * top and bottom to the parent.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object IconStartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(parent.start, 16.dp)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
