/*
 * Redemption outcome: either nothing redeemed yet, or redeemed.
 */
package vouchers

sealed class RedemptionStatus {
    object Idle : RedemptionStatus()
    object Redeemed : RedemptionStatus()
}
