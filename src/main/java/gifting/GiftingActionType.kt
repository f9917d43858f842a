/*
 * Enumerates the four action kinds a GiftingAction can carry in its type field.
 */
package gifting

enum class GiftingActionType {
    LOGIN_AND_REDEEM, REDEEM_GIFT, SKIP, CLOSE;
}
