/*
 * Declares an internal UiEvent carrying the list of restricted group ids.
 */
package app.basket.display

internal data class ItemQuantityRestrictionViolation(val restrictedGroupIds: List<String>) :
    UiEvent
