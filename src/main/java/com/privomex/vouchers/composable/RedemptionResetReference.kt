/*
 * Function object that, when invoked, calls resetRedemptionUiState on the VouchersViewModel it was
 * built with.
 */
package com.privomex.vouchers.composable

import com.privomex.vouchers.VouchersViewModel

internal class RedemptionResetReference(private val receiver: VouchersViewModel) : () -> Unit {

    override fun invoke() {
        receiver.resetRedemptionUiState()
    }
}
