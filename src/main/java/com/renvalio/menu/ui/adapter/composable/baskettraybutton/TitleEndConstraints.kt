/*
 * Pins an element 16dp in from the parent's end and centres it vertically between the parent's top
 * and bottom.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TitleEndConstraints : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        end.linkTo(parent.end, 16.dp)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
