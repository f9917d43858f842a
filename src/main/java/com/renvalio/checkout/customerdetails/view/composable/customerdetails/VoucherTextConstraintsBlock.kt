/*
 * Starts its element 16dp after the given reference's end and links its top and bottom to that
 * reference's top and bottom, which centres it vertically on it; VoucherItemContent passes the
 * image reference ref.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import function.Lambda1

// Places the voucher title beside the image, 16dp away from it.
internal class VoucherTextConstraintsBlock(
    private val buttonStyles: ConstrainedLayoutReference
) : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(buttonStyles.end, 16.dp)
        constrainAs.top.linkTo(buttonStyles.top)
        constrainAs.bottom.linkTo(buttonStyles.bottom)
    }
}
