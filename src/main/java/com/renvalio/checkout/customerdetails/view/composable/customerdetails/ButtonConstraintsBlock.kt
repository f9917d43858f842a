package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.y_2
import function.Lambda1

// Sizes the apply button and places it between the title and the subtitle, against the parent.
internal class ButtonConstraintsBlock(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference

) : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // One dimension value from y_2.a is passed to both u and q below.
        val dimensions: y_2.b_2 = y_2.a
        constrainAs.u(dimensions.d())
        constrainAs.q(dimensions.d())

        // first is the title and second the subtitle, in the order VoucherItemContent passes them.
        // Swapping them changes which element each link follows.
        c0_2.a(constrainAs.j(), first.e(), 0.dp, 0.dp, 6, null)
        c0_2.a(constrainAs.e(), second.b(), 0.dp, 0.dp, 6, null)

        f1.b(constrainAs.g(), constrainAs.h().c(), 0.dp, 0.dp, 6, null)
    }

}
