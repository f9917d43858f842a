package com.privomex.vouchers.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Holds no state, so this single object can serve every icon constraint call.
 */
internal object IconConstraintBlock : (ConstrainScope) -> Unit {

    override fun invoke(thisRef: ConstrainScope) {
        thisRef.i().linkTo(thisRef.h().d())
        thisRef.j().linkTo(thisRef.h().e())
        thisRef.u(Dimension.d())
        thisRef.q(Dimension.d())
    }
}
