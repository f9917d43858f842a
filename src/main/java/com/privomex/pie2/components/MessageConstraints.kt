/*
 * Computes the message text's constraints from which neighbours are present: the icon at the
 * start, the action or close button at the end, and whether the action has wrapped below.
 */
package com.privomex.pie2.components

import androidx.compose.material3.SnackbarData
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class MessageConstraints(
    private val iconResId: Int?,
    private val iconRef: ConstrainedLayoutReference,
    private val contentPadding: Dp,
    private val paddingHorizontal: Dp,
    private val lineMode: LineMode,
    private val snackbarData: SnackbarData,
    private val actionRef: ConstrainedLayoutReference,
    private val dismissIcon: CloseIconType,
    private val closeRef: ConstrainedLayoutReference,
    private val paddingVertical: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {

        // With an icon, the message starts after it by the content padding; otherwise it starts at
        // the parent's start padding.
        if (iconResId != null) {
            constrainAs.start.linkTo(iconRef.end, contentPadding)
        } else {
            constrainAs.start.linkTo(constrainAs.parent.start, paddingHorizontal)
        }
        // The action is only beside the text in single-line mode, so in every other case the end
        // falls back to the close icon or the parent.
        if (lineMode == LineMode.OneLine && snackbarData.hasActionLabel()) {
            constrainAs.end.linkTo(actionRef.start, contentPadding)
        } else if (dismissIcon is CloseIconType.CloseIcon) {
            constrainAs.end.linkTo(closeRef.start, contentPadding)
        } else {
            constrainAs.end.linkTo(constrainAs.parent.end, paddingHorizontal)
        }

        if (lineMode == LineMode.OneLine || !snackbarData.hasActionLabel()) {
            constrainAs.top.linkTo(constrainAs.parent.top, paddingVertical + contentPadding)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom, paddingVertical + contentPadding)
        } else {
            constrainAs.top.linkTo(
                constrainAs.parent.top,
                paddingVertical + contentPadding
            )
        }
        // Width fills the gap between the start and end anchors, so long text wraps instead of
        // overlapping its neighbours.
        constrainAs.width = Dimension.fillToConstraints
    }
}
