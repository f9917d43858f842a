package com.privomex.pie2.components

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Applies primary/secondary text constraints.
 *
 * Anchors the text block between leading and trailing content, linking to the parent edges
 * instead when the leading or trailing slot is empty.
 */
internal class TextConstraints(
    private val leadingContent: LeadingContent,
    private val variant: LineMode2,
    private val leadingRef: ConstrainedLayoutReference,
    private val trailingContent: TextFieldAccessory,
    private val trailingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = applyTextConstraints(constrainAs)

    private fun applyTextConstraints(constrainAs: ConstrainScope) {
        // When the leading slot is empty, the start goes through constrainAs.parent instead of
        // leadingRef, so the text never links to an element that is not shown.
        if (isLeadingContentEmpty(leadingContent, variant)) {
            constrainAs.start.linkTo(constrainAs.parent.start)
        } else {
            constrainAs.start.linkTo(leadingRef.end)
        }
        // A trailing slot equal to TextFieldAccessory.None falls back the same way, from
        // trailingRef to constrainAs.parent.
        if (trailingContent.equals(TextFieldAccessory.None)) {
            constrainAs.end.linkTo(constrainAs.parent.end)
        } else {
            constrainAs.end.linkTo(trailingRef.start)
        }
        // Both vertical links are unconditional, unlike the horizontal ones, which depend on the
        // slots.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Only MultiLine gets s(0f); other variants keep whatever default applies.
        if (variant.equals(LineMode2.MultiLine)) {
            constrainAs.s(0f)
        }
        constrainAs.width = Dimension.fillToConstraints
    }
}
