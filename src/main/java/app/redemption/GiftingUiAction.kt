/*
 * Pairs display text with a GiftingActionType; Success holds a list of these.
 */
package app.redemption

data class GiftingUiAction(
    val text: String,
    val action: GiftingActionType
)
