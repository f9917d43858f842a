/*
 * Pairs an optional label with an optional action type; either may be null.
 */
package gifting

data class GiftingAction(
    val text: String?,
    val type: GiftingActionType?
)
