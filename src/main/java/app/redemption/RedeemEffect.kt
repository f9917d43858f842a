/*
 * Sealed effect type with a single object case, so matching on it is exhaustive.
 */
package app.redemption

sealed interface RedeemEffect {
    data object OpenRedeemSuccessModalBottomSheet : RedeemEffect
}
