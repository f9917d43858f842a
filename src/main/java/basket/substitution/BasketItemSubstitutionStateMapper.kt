/*
 * Maps a display basket item into substitution state, and the extra-details label comes from the
 * number of details.
 */
package basket.substitution

import app.basket.display.DisplayBasketItem
import teltador.showMoreLabel

fun DisplayBasketItem.toSubstitutionState(): BasketItemSubstitutionState =
    BasketItemSubstitutionState(
        itemName = name,
        basketProductId = basketProductIds.first(),
        details = details,
        extraDetails = showMoreLabel(details.size),
        substitutionPreference = substitutionPreference,
    )
