/*
 * Sets the trailing slot's constraints by calling f1.b on constrainAs.i() with the ref it was
 * given, linking the end to the parent's end, and setting r(1f) and u(y_2.a.c()). It finishes with
 * alignVerticalContent, the same vertical helper that LeadingConstraints uses.
 */
package com.privomex.pie2.components

import androidx.constraintlayout.compose.y_2
import androidx.compose.ui.Alignment
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.k_2

/**
 * Applies trailing-content constraints.
 *
 * Links the trailing slot between [ref] and the parent's end and delegates vertical
 * alignment to [alignVerticalContent].
 */
internal class TrailingConstraints(
    private val ref: k_2.c_2?,
    private val verticalAlignment: Alignment.Vertical?,
    private val paddingVertical: Float,
    private val variant: LineMode2,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = applyTrailingConstraints(constrainAs)

    private fun applyTrailingConstraints(constrainAs: ConstrainScope) {
        f1.b(
            constrainAs.i(),
            ref,
            0f,
            0f,
            6,
            null
        )
        // Only the end edge is linked directly here. The other horizontal input comes from the
        // f1.b call with ref, which is slotRef in PieListItemLayoutContent.
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.r(1f)
        constrainAs.u(y_2.a.c())
        // The vertical links come after the horizontal setup and match the leading slot's handling
        // for the same alignment, padding and variant.
        alignVerticalContent(
            constrainAs = constrainAs,
            verticalAlignment = verticalAlignment,
            paddingVertical = paddingVertical,
            variant = variant,
        )
    }
}
