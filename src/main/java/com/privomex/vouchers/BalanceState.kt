/*
 * Balance panel states: loading, failed with a redemption status, or a balance string already
 * formatted.
 */
package com.privomex.vouchers

import vouchers.RedemptionStatus

sealed class BalanceState {
    object Loading : BalanceState()
    data class LoadFailed(val error: RedemptionStatus) : BalanceState()
    data class Success(val accountBalance: String) : BalanceState()
}
