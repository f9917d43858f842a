/*
 * Pins an element 16dp in from the parent's end and centres it vertically by linking both its top
 * and bottom to the parent.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object CaptionEndConstraints : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        end.linkTo(parent.end, 16.dp)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
