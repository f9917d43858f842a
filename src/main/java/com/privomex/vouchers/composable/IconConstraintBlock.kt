/*
 * Constraint block for the icon: pins it to the parent's start and top, with wrap-content width
 * and height, as a single shared instance.
 */
package com.privomex.vouchers.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object IconConstraintBlock : (ConstrainScope) -> Unit {

    override fun invoke(thisRef: ConstrainScope) {
        thisRef.start.linkTo(thisRef.parent.start)
        thisRef.top.linkTo(thisRef.parent.top)
        thisRef.width = Dimension.wrapContent
        thisRef.height = Dimension.wrapContent
    }
}
