/*
 * Places the toast's action button inside a ConstraintLayout, picking its anchors from the line
 * mode and from whether a close icon is shown.
 */
package com.privomex.pie2.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ActionConstraints(
    private val lineMode: LineMode,
    private val dismissIcon: CloseIconType,
    private val closeRef: ConstrainedLayoutReference,
    private val paddingHorizontal: Dp,
    private val barrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        when (lineMode) {
            // Single line: the action is centred vertically and sits just before the close icon if
            // there is one, otherwise at the end padding.
            LineMode.OneLine -> {
                constrainAs.top.linkTo(constrainAs.parent.top)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                if (dismissIcon is CloseIconType.CloseIcon) {
                    constrainAs.end.linkTo(closeRef.start)
                } else {
                    constrainAs.end.linkTo(constrainAs.parent.end, paddingHorizontal)
                }
            }

            // Multi-line: the action drops below the barrier and always aligns to the parent end,
            // whatever the close icon.
            LineMode.MultiLine -> {
                constrainAs.top.linkTo(barrier)
                constrainAs.bottom.linkTo(constrainAs.parent.bottom)
                constrainAs.end.linkTo(constrainAs.parent.end, paddingHorizontal)
            }
        }
    }
}
