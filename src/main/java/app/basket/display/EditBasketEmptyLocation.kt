/*
 * CategoryDisplayItem that carries the list of FulfilmentMethod values that are available.
 */
package app.basket.display

import app.domain.FulfilmentMethod

data class BasketEmptyLocation(
    val serviceTypesAvailable: List<FulfilmentMethod>
) : CategoryDisplayItem
