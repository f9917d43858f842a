package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import function.Lambda1

// Places the voucher title beside the image, 16dp away from it.
internal class VoucherTextConstraintsBlock(
    private val buttonStyles: ConstrainedLayoutReference
) : Lambda1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Only this link has a margin: 16dp from the image. The other two links have zero margins.
        f1.b(constrainAs.i(), buttonStyles.c(), 16.dp, 0.dp, 4, null)
        c0_2.a(constrainAs.j(), buttonStyles.e(), 0.dp, 0.dp, 6, null)
        c0_2.a(constrainAs.e(), buttonStyles.b(), 0.dp, 0.dp, 6, null)
    }
}
