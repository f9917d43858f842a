/*
 * Links all four sides to the parent and sets both dimensions to fillToConstraints, so the element
 * stretches over the parent's whole area instead of wrapping its content.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenteredIconTitleConstraints : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
