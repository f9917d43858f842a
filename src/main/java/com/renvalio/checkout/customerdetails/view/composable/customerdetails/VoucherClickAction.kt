/*
 * Passes the captured voucher to onVoucherSelected on each call; VoucherItemContent rebuilds it
 * when either captured value changes.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.Promotion
import function.Lambda1

internal class VoucherClickAction(
    private val onVoucherSelected: Lambda1<Promotion, Unit>,
    private val voucher: Promotion
) : Function0<Unit> {
    override fun invoke() {
        onVoucherSelected(voucher)
    }
}
