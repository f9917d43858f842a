/*
 * Immutable per-item substitution screen data holding a name, one basket product id, details, a
 * show-more label and a preference.
 */
package basket.substitution

import app.basket.display.DisplayBasketItemDetail
import app.linkify.UiText

data class BasketItemSubstitutionState(
    val itemName: String,
    val basketProductId: String,
    val details: List<DisplayBasketItemDetail>,
    val extraDetails: UiText,
    val substitutionPreference: SubstitutionPreference,
)
