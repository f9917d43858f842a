package com.privomex.pie2.components

import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Applies divider constraints: places the divider at the parent's bottom, reaching to the
 * parent's end.
 *
 * Branches on [isLeadingContentEmpty] to decide whether to start at the parent edge
 * or at the start of [dividerRef].
 */
internal class DividerConstraints(
    private val leadingContent: LeadingContent,
    private val variant: LineMode2,
    private val dividerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = applyDividerConstraints(constrainAs)

    private fun applyDividerConstraints(constrainAs: ConstrainScope) {
        // This is the same emptiness test TextConstraints uses, so divider and text switch their
        // start anchor together. The start is constrainAs.parent when leading content is empty,
        // otherwise dividerRef.
        if (isLeadingContentEmpty(leadingContent, variant)) {
            constrainAs.start.linkTo(constrainAs.parent.start)
        } else {
            constrainAs.start.linkTo(dividerRef.start)
        }
        // Only this one vertical link is set, whereas the text and box blocks link both top and
        // bottom.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.fillToConstraints
    }
}
