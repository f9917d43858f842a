/*
 * Builds a BasketProductModel from a domain basket product and stamps it with the clock's current
 * time. Each modifier group is copied across in the same order, along with each modifier's id and
 * quantity.
 */
package app.deal.mapper

import app.basket.BasketProductModel
import app.basket.Modifier2
import app.basket.ModifierGroup2
import app.basket.PriceModel
import app.domain.BasketModifier
import app.domain.BasketModifierGroup
import app.domain.BasketProduct
import java.time.Clock

internal class BasketProductMapper(private val clock: Clock) {

    private fun mapModifierGroups(modifierGroups: List<BasketModifierGroup>): List<ModifierGroup2> {
        // Nesting is kept: each group's modifiers are mapped into that same group, so an empty
        // group stays in the result as an empty list rather than being dropped.
        return modifierGroups.map { modifierGroup ->
            ModifierGroup2(
                id = modifierGroup.id,
                modifiers = mapModifiers(modifiers = modifierGroup.modifiers)
            )
        }
    }

    private fun mapModifiers(modifiers: List<BasketModifier>): List<Modifier2> {
        return modifiers.map { modifier ->
            Modifier2(
                id = modifier.id,
                quantity = modifier.quantity
            )
        }
    }

    fun map(basketProduct: BasketProduct): BasketProductModel {
        // The clock is read once per call and formatted as an ISO-8601 UTC string;
        // removableIngredientIds is always empty, whatever the input holds.
        return BasketProductModel(
            utcOrderTimeIso8601 = clock.instant().toString(),
            id = basketProduct.id,
            clientRowId = basketProduct.label,
            price = PriceModel(
                oldPrice = basketProduct.quantityChange,
                newPrice = basketProduct.quantity
            ),
            modifierGroups = mapModifierGroups(modifierGroups = basketProduct.modifierGroups),
            removableIngredientIds = emptyList()
        )
    }
}
