package app.deal.mapper

import app.basket.AddProduct
import app.basket.Modifier2
import app.basket.ModifierGroup2
import app.domain.BasketModifier
import app.domain.BasketModifierGroup
import app.domain.BasketProduct
import java.time.Clock

/**
 * Maps a basket product to an AddProduct. Modifier groups and modifiers keep their order, and
 * empty lists map to empty lists.
 */
internal class ProductMapper(private val clock: Clock) {

    private fun mapModifierGroups(modifierGroups: List<BasketModifierGroup>): List<ModifierGroup2> {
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

    /**
     * The clock is read on every call, so the products inside one deal can carry slightly
     * different times. removableIngredientIds is always sent as an empty list.
     */
    fun map(product: BasketProduct): AddProduct {
        return AddProduct(
            utcOrderTimeIso8601 = clock.instant().toString(),
            id = product.id,
            quantity = product.quantity,
            modifierGroups = mapModifierGroups(modifierGroups = product.modifierGroups),
            removableIngredientIds = emptyList(),
            clientRowId = product.label
        )
    }
}
