/*
 * Previews the menu item header with a sample pizza item.
 */
package ui.menuitemcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Preview(showBackground = true)
@Composable
private fun MenuItemHeaderComposables() {
    val emptyModifierGroups = emptyList<EditableMenuItemModifierGroup>()
    val emptyMealGroups = emptyList<EditableMealPartGroup>()
    // The item has no current modifier group index and empty modifier and meal-part lists, so only
    // the header fields affect the preview.
    val previewItem = EditableMenuItem(
        id = "null",
        name = "Item Name",
        canBeEdited = true,
        currentModifierGroupIndex = null,
        quantity = 1,
        price = 14.15,
        category = "Pizza",
        description = "Pizzaiolo",
        modifierGroups = emptyModifierGroups,
        mealParts = emptyMealGroups,
        imageUrl = "https://media.example/image/upload/c_fill,q_auto,{transformations}/v1/uk/dishes/178140/margherita-pizza-14"
    )

    // The price argument repeats the item's own price of 14.15.
    MenuItemHeader(previewItem, 14.15, Modifier)
}
