/*
 * Builds a constraint block for a reference, stretching it across the parent's width and from the
 * parent's top down to the top edge of the anchor.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainTopAndBottomToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(anchor.top)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // With fillToConstraints on both axes the size comes from the four links, so the height
        // shrinks as the anchor's top moves up.
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.width = Dimension.fillToConstraints
    }
}
