/*
 * Turns a domain basket product into an AddProduct request by copying its id, quantity and label
 * and mapping modifier groups and their modifiers one to one, in order. DealMapper and
 * BasketDealMapper call it once for each product inside a deal.
 */
package app.deal.mapper

import app.basket.AddProduct
import app.basket.Modifier
import app.basket.ModifierGroup
import app.domain.BasketModifier
import app.domain.BasketModifierGroup
import app.domain.BasketProduct
import java.time.Clock

internal class ProductMapper(private val clock: Clock) {

    private fun mapModifierGroups(modifierGroups: List<BasketModifierGroup>): List<ModifierGroup> {
        // Each output group keeps the input group's id and only its own modifiers, so empty groups
        // survive as empty lists.
        return modifierGroups.map { modifierGroup ->
            ModifierGroup(
                modifierGroupId = modifierGroup.id,
                modifiers = mapModifiers(modifiers = modifierGroup.modifiers)
            )
        }
    }

    private fun mapModifiers(modifiers: List<BasketModifier>): List<Modifier> {
        return modifiers.map { modifier ->
            Modifier(
                modifierId = modifier.id,
                quantity = modifier.quantity
            )
        }
    }

    /**
     * The clock is read on every call, so the products inside one deal can carry slightly
     * different times. removedIngredients is always sent as an empty list.
     */
    fun map(product: BasketProduct): AddProduct {
        // The label is sent as customerNotes, the same way DealMapper sends the deal's own label.
        return AddProduct(
            date = clock.instant().toString(),
            productId = product.id,
            quantity = product.quantity,
            modifierGroups = mapModifierGroups(modifierGroups = product.modifierGroups),
            removedIngredients = emptyList(),
            customerNotes = product.label
        )
    }
}
