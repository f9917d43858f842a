package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import function.Lambda1

// Places the voucher subtitle relative to the image.
internal class VoucherDateConstraintsBlock(
    private val buttonStyles: ConstrainedLayoutReference
) : Lambda1<ConstrainScope, Unit> {
    /**
     * Uses only the image reference passed in, not the title's, and both links have zero margins.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        c0_2.a(constrainAs.j(), buttonStyles.b(), 0.dp, 0.dp, 6, null)
        f1.b(constrainAs.i(), buttonStyles.d(), 0.dp, 0.dp, 6, null)
    }
}
