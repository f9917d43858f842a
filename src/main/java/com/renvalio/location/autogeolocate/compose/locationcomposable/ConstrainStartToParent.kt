package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same as ConstrainStartToAnchor, except that bottom is tied to parent.bottom instead of an anchor.
 */
private object ConstrainStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
