/*
 * Constraint block that links its element's top to the bottom of the given reference and centres
 * it horizontally in the parent; VoucherItemContent passes the subtitle reference ref3.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import function.Lambda1

// Places the error text under the subtitle, centred against the parent.
internal class ErrorTextConstraintsBlock(
    private val buttonStyles: ConstrainedLayoutReference
) : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(buttonStyles.bottom)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
