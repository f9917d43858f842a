package basket.substitution

import app.basket.display.DisplayBasketItem
import basket.extradetails.extraDetailsText

fun DisplayBasketItem.toSubstitutionState(): BasketItemSubstitutionState =
    BasketItemSubstitutionState(
        itemName = name,
        basketProductId = basketProductIds.first(),
        details = details,
        extraDetails = extraDetailsText(details.size),
        substitutionPreference = substitutionPreference,
    )
