/*
 * Three action kinds, each carried by a GiftingUiAction.
 */
package app.redemption

enum class GiftingActionType {
    LOGIN_AND_REDEEM,
    REDEEM_GIFT,
    CLOSE
}
