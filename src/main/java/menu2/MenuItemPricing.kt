/*
 * Computes prices and a selection summary for menu items. The display and editable price functions
 * follow the same rule. Start from the base price. For each meal-part group with a selected
 * choice, add that choice's addition price and its modifiers' price-times-quantity. Then add
 * price-times-quantity for the item's top-level modifiers. Groups without a selection add nothing,
 * even if their choices hold modifiers with quantities.
 */
package menu2

import app.assistant.state.findSelectedChoice
import app.mealpart.MealPartSelector
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItem

/**
 * Example: base 4.0, selected choice addition 1.5 with one modifier 0.5 × 2, top-level modifier
 * 0.75 × 1, giving 4.0 + 1.0 + 1.5 + 0.75 = 7.25. The sum is raw Double arithmetic with no
 * rounding.
 */
fun DisplayMenuItem.calculateDisplayPrice(): Double {
    var totalPrice = price

    mealPartGroups.forEach { group ->
        val selectedChoiceId = MealPartSelector.findSelectedChoice(group)
        if (selectedChoiceId != null) {
            totalPrice += selectedChoiceId.modifierGroups.sumOf { modifierGroup ->
                modifierGroup.modifiers.sumOf { it.additionPrice * it.quantity }
            }
            totalPrice += selectedChoiceId.additionPrice
        }
    }

    modifierGroups.forEach { group ->
        group.modifiers.forEach { modifier ->
            totalPrice += (modifier.additionPrice * modifier.quantity)
        }
    }

    return totalPrice
}
/**
 * Reads quantity.value, so the total reflects edits made to the editable copy's modifier state.
 */
fun EditableMenuItem.calculateEditablePrice(): Double {
    var totalPrice = price

    mealPartGroups.forEach { group ->
        val selectedChoiceId = group.findSelectedChoice()
        if (selectedChoiceId != null) {
            totalPrice += selectedChoiceId.modifierGroups
                .sumOf { modifierGroup ->
                    modifierGroup.modifiers.sumOf { modifier ->
                        modifier.additionPrice * modifier.quantity.value
                    }
                }
            totalPrice += selectedChoiceId.additionPrice
        }
    }

    modifierGroups.forEach { group ->
        group.modifiers.forEach { modifier ->
            totalPrice += (modifier.additionPrice * modifier.quantity.value)
        }
    }
    return totalPrice
}
fun DisplayMenuItem.summarizeSelections(): String {
    val details = mutableListOf<String>()

    mealPartGroups.forEach { group ->
        val selectedChoiceId = MealPartSelector.findSelectedChoice(group)
        if (selectedChoiceId != null) {
            details.add(selectedChoiceId.name)
            selectedChoiceId.modifierGroups.forEach { modifierGroup ->
                modifierGroup.modifiers.forEach { modifier ->
                    if (modifier.quantity > 0) {
                        details.add("${modifier.quantity} x ${modifier.name}")
                    }
                }
            }
        }
    }

    modifierGroups.forEach { group ->
        group.modifiers.forEach { modifier ->
            if (modifier.quantity > 0) {
                details.add("${modifier.quantity} x ${modifier.name}")
            }
        }
    }

    // Parts join with " + ", for example "Large + 2 x Ketchup". An item with no selections yields
    // an empty string.
    return details.joinToString(" + ").trim()
}
