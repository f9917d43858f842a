package com.privomex.pie2.components

import androidx.compose.ui.Alignment
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Applies leading-content constraints and vertical alignment.
 *
 * Pins the leading icon to the parent's start and delegates vertical alignment to
 * [alignVerticalContent].
 */
internal class LeadingConstraints(
    private val verticalAlignment: Alignment.Vertical?,
    private val paddingVertical: Float,
    private val variant: LineMode2,
) : (ConstrainScope) -> Unit {

    /**
     * Implementing the function type lets a remembered instance be passed wherever a constrain-as
     * lambda is expected.
     */
    override fun invoke(constrainAs: ConstrainScope) = applyLeadingConstraints(constrainAs)

    private fun applyLeadingConstraints(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        // Alignment runs after the horizontal link, with the padding and variant fixed at
        // construction.
        alignVerticalContent(
            constrainAs = constrainAs,
            verticalAlignment = verticalAlignment,
            paddingVertical = paddingVertical,
            variant = variant,
        )
    }
}
