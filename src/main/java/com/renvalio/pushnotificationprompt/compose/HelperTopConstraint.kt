/*
 * Places a composable directly above a referenced element, with the parent's full width and a
 * height sized to its content; the reference is fixed when the constraint is constructed.
 */
package com.renvalio.pushnotificationprompt.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HelperTopConstraint(
    private val helperRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(helperRef.top)
        constrainScope.width = Dimension.matchParent
        constrainScope.height = Dimension.wrapContent
    }
}
