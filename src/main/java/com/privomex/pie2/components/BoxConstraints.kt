package com.privomex.pie2.components

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Applies background/border box constraints: fills the parent horizontally and ends its
 * bottom edge at the divider (or at the parent bottom when no divider is shown).
 */
internal class BoxConstraints(
    private val showDivider: Boolean,
    private val dividerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = applyBoxConstraints(constrainAs)

    private fun applyBoxConstraints(constrainAs: ConstrainScope) {
        // Horizontal and top links are unconditional and do not depend on the slots or on
        // showDivider.
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // dividerRef is used only when showDivider is true. Otherwise the bottom edge links
        // through constrainAs.parent like the other three edges.
        if (showDivider) {
            constrainAs.bottom.linkTo(dividerRef.top)
        } else {
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        }
        // width and height both receive Dimension.fillToConstraints, the value TextConstraints and DividerConstraints pass to
        // u.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
