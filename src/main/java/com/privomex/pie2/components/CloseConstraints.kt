/*
 * Pins the close button to the top-end corner of the toast, with no margins.
 */
package com.privomex.pie2.components

import androidx.constraintlayout.compose.ConstrainScope

internal object CloseConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
