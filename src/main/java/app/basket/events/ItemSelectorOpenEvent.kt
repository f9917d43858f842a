/*
 * Basket event holding everything an item selector is opened with: product id, name, variations,
 * price, starting quantity, complex, deal and editing flags, image presence, tracking origin and
 * quantity restriction state, all compared field by field.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.ItemSelectorVariation
import app.basket.display.QuantityRestrictionState
import app.tracking.menu.ItemAction

data class ItemSelectorOpenEvent(
    val productId: String,
    val productName: String,
    val variations: List<ItemSelectorVariation>,
    val price: Double,
    val startQuantity: Int,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val isEditing: Boolean,
    val hasDishImage: Boolean,
    val basketActionOriginTracking: ItemAction,
    val quantityRestrictionState: QuantityRestrictionState,
    val isProductDetailsItem: Boolean,
) : BasketEvent()
