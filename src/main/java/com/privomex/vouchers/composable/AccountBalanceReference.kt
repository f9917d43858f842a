/*
 * Function object that, when invoked, calls getAccountBalance on the VouchersViewModel it was
 * built with.
 */
package com.privomex.vouchers.composable

import com.privomex.vouchers.VouchersViewModel

internal class AccountBalanceReference(private val receiver: VouchersViewModel) : () -> Unit {

    override fun invoke() {
        receiver.getAccountBalance()
    }
}
