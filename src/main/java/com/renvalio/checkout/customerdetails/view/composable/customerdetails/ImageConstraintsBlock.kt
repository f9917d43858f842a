package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import function.Lambda1

// Anchors the voucher image to the parent.
internal object ImageConstraintsBlock : Lambda1<ConstrainScope, Unit> {
    /**
     * Holds no state, so one shared object serves every item, and the caller remembers it without
     * a change key.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        c0_2.a(constrainAs.j(), constrainAs.h().e(), 0.dp, 0.dp, 6, null)
        f1.b(constrainAs.i(), constrainAs.h().d(), 0.dp, 0.dp, 6, null)
    }
}
