package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import function.Lambda1

// Sizes the apply button and places it between the title and the subtitle, against the parent.
internal class ButtonConstraintsBlock(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference

) : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // One dimension value is passed to both width and height below.
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.wrapContent

        // first is the title and second the subtitle, in the order VoucherItemContent passes them.
        // Swapping them changes which element each link follows.
        constrainAs.top.linkTo(first.top)
        constrainAs.bottom.linkTo(second.bottom)

        constrainAs.end.linkTo(constrainAs.parent.end)
    }

}
