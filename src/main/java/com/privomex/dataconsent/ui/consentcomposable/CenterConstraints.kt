/*
 * Pins a constrained item to the parent's start edge and centers it vertically between the
 * parent's top and bottom, with its height wrapping its content.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.wrapContent
        }
    }
}
