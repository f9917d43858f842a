/*
 * Screen state holding the account balance, an optional redemption result and the sign-in state.
 */
package vouchers

import com.privomex.vouchers.BalanceState
import com.privomex.vouchers.RedemptionResult

data class VouchersScreenUiState(
    val accountCreditUiState: BalanceState,
    val redemptionUiState: RedemptionResult?,
    val authState: AuthState,
)
