/*
 * Positions the severity icon at the start padding and picks its vertical anchoring from the line
 * mode.
 */
package com.privomex.pie2.components

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconConstraints(
    private val paddingHorizontal: Dp,
    private val lineMode: LineMode,
    private val paddingVertical: Dp,
    private val messageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, paddingHorizontal)
        if (lineMode == LineMode.OneLine) {
            constrainAs.top.linkTo(constrainAs.parent.top, paddingVertical)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom, paddingVertical)
        } else {
            constrainAs.top.linkTo(messageRef.top)
        }
    }
}
