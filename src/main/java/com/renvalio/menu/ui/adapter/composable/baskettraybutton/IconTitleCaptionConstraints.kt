/*
 * Fills the parent from 16dp after its start to its end, and over its full height, because both
 * dimensions use fillToConstraints. Only the start side has a margin.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object IconTitleCaptionConstraints : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(parent.start, 16.dp)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
