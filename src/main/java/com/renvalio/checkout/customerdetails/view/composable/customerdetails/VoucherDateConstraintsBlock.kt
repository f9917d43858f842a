/*
 * Links its element's top to the bottom of the given reference and aligns their start edges;
 * VoucherItemContent passes the image reference, so the subtitle sits below the image rather than
 * below the title.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import function.Lambda1

// Places the voucher subtitle relative to the image.
internal class VoucherDateConstraintsBlock(
    private val buttonStyles: ConstrainedLayoutReference
) : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(buttonStyles.bottom)
        constrainAs.start.linkTo(buttonStyles.start)
    }
}
