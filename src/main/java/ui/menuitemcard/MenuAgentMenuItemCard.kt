/*
 * Renders an editable menu item as an elevated card: a header showing a remembered price, then a
 * modifier-group section and a meal-part section when the item has those groups. The caller's
 * callbacks are passed to the sections unchanged. Meal part selection also runs a local handler
 * that updates the group and recalculates the header price. An item with no groups of either kind
 * gets an add button that hands the item to onAddSimpleItemToOrder.
 */
package ui.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.ui.HorizontalRule
import menu2.calculateEditablePrice
import theme.JetTheme
import app.theme3.JetThemeValues

@Composable
fun MenuAgentMenuItemCard(
    item: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onAddSimpleItemToOrder: (EditableMenuItem) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
) {
    // Computed once on first composition and kept across recompositions; only
    // onMealPartChoiceSelected reassigns it, and each assignment recomposes the header.
    val quantity = remember { mutableStateOf(item.calculateEditablePrice()) }

    // Selecting a meal part choice changes the item, so its price is recalculated.
    val onMealPartChoiceSelected = { group: EditableMealPartGroup, choice: EditableMealPartChoice ->
        group.selectChoice(choice.id)
        quantity.value = item.calculateEditablePrice()
    }

    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(
            containerColor = JetThemeValues.colors.cardBackground,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Changes in the content's size animate over 600 ms instead of snapping.
        Column(
            modifier = Modifier.animateContentSize(
                animationSpec = TweenSpec(durationMillis = 600)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header gets the remembered value rather than its own calculation, so it shows
            // the price after meal part selections.
            MenuItemHeader(
                editableItem = item,
                priceOverride = quantity.value,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            Column(
                modifier = Modifier.padding(bottom = 12.dp).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(4.dp))
                HorizontalRule(0.dp)

                if (item.modifierGroups.isNotEmpty()) {
                    MenuItemModifierGroupsSection(
                        editableItem = item,
                        onModifierChanged = onModifierChanged,
                        onApplyModifierGroup = onApplyModifierGroup
                    )
                }

                // This section gets both the caller's onMealPartChoiceChanged and the local
                // onMealPartChoiceSelected; only the local one refreshes the displayed price.
                if (item.mealPartGroups.isNotEmpty()) {
                    MenuItemMealPartGroupsSection(
                        editableItem = item,
                        onModifierChanged = onModifierChanged,
                        onMealPartChoiceChanged = onMealPartChoiceChanged,
                        onMealPartChoiceSelected = onMealPartChoiceSelected,
                        onApplyModifierGroup = onApplyModifierGroup,
                    )
                }

                // The item counts as simple only when both lists are empty; for example, one
                // modifier group and no meal parts shows the modifier section and no add button.
                if (item.mealPartGroups.isEmpty() && item.modifierGroups.isEmpty()) {
                    Spacer(Modifier.height(4.dp))
                    AddItemToOrderButton(onClick = { onAddSimpleItemToOrder(item) })
                }
            }
        }
    }
}

@Preview
@Composable
private fun MenuAgentMenuItemCardPreview() {
    // Uses the app theme and empty callbacks, so interactions in the preview reach no caller.
    JetTheme {
        MenuAgentMenuItemCard(
            item = MenuItemPreviewData.item,
            onModifierChanged = { _, _ -> },
            onMealPartChoiceChanged = { _, _ -> },
            onAddSimpleItemToOrder = {},
            onApplyModifierGroup = {},
        )
    }
}
