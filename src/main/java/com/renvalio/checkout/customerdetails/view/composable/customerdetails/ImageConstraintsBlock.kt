/*
 * Stateless singleton that pins its element's top and start to the parent; it captures nothing, so
 * VoucherItemContent stores it on first composition and never rebuilds it.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import function.Lambda1

// Anchors the voucher image to the parent.
internal object ImageConstraintsBlock : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
