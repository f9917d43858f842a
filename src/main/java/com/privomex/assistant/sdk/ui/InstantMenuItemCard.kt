/*
 * Renders one menu item as an elevated Compose card. InstantMenuItemCard builds the card shell and
 * hands the item to MenuItemDetails, which places the image beside a column with the title, the
 * price and, only when the item has meal-part or modifier groups, a selection summary. Colors and
 * typography come from JetThemeValues, and the price formatting reads the tenant from
 * LocalAssistantConfig.current. SelectedMealPartsAndModifiers and SelectedModifiers lay out chosen
 * options as label rows. The first calls the second for the modifiers of each chosen meal part.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privomex.assistant.sdk.core.entities.DisplayMealPartGroup
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup

import java.text.DecimalFormat

import app.mealpart.MealPartSelector.findSelectedChoice as selectedChoice

import menu2.calculateDisplayPrice
import menu2.formatDisplayTitle
import menu2.summarizeSelections

import app.chips.PriceFormatter

import app.theme3.JetThemeValues

/**
 * The pattern groups thousands and always shows two decimals, so 1234.5 formats as "1,234.50"
 * using the default locale's separators.
 */
private val priceFormat = DecimalFormat("#,##0.00")

/**
 * The caller's modifier comes first, and 4dp padding and full width are appended after it. Callers
 * can add to these settings but cannot replace them.
 */
@Composable
fun InstantMenuItemCard(modifier: Modifier = Modifier, menuItem: DisplayMenuItem) {
    ElevatedCard(
        modifier = modifier
            .padding(4.dp)
            .fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = JetThemeValues.colors.surface,
        )
    ) {
        MenuItemDetails(menuItem)
    }
}

@Composable
private fun MenuItemDetails(item: DisplayMenuItem) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(4.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null imagePath is passed as an empty string, and the item name is used as the image
        // description.
        MenuItemImage(
            imageSrc = item.imagePath ?: "",
            description = item.name,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.CenterVertically),
        )
        Spacer(modifier = Modifier.width(width = 8.dp))
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A quantity above one adds a count prefix, so quantity 3 shows "3 x " followed by the
            // title. A quantity of 1 or less shows the title alone.
            Text(
                text = if (item.quantity > 1) "${item.quantity} x " + item.formatDisplayTitle()
                else item.formatDisplayTitle(),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.titleMedium,
            )
            // The display price comes from calculateDisplayPrice and is formatted for the tenant
            // of the current assistant config.
            Text(
                text = PriceFormatter.formatPrice(
                    item.calculateDisplayPrice(),
                    LocalAssistantConfig.current.tenant(),
                ),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.bodyMedium,
            )
            // The summary line appears if either group list is non-empty. When both are empty, the
            // column has only the title and price.
            if (item.mealPartGroups.isNotEmpty() || item.modifierGroups.isNotEmpty()) {
                Text(
                    text = item.summarizeSelections(),
                    color = JetThemeValues.colors.onSurface,
                    style = JetThemeValues.typography.labelLarge,
                )
            }
        }
    }
}

@Composable
private fun SelectedMealPartsAndModifiers(list: List<DisplayMealPartGroup>) {
    // A group for which selectedChoice returns null produces nothing: no label row and no modifier
    // rows.
    list.forEach { group ->
        selectedChoice(group)?.also { choice ->
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
            ) {
                // The group name takes a weighted share of the row, while the choice name keeps
                // its natural width after an 8dp gap.
                Text(
                    text = group.name,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .weight(0.5f),
                    color = JetThemeValues.colors.onSurface,
                    style = JetThemeValues.typography.bodySmall,
                )
                Spacer(modifier = Modifier.width(width = 8.dp))
                Text(
                        text = choice.name,
                        modifier = Modifier
                            .padding(top = 8.dp),
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.bodySmall,
                    )
            }
            // The chosen part's modifiers are drawn below its row, outside the FlowRow.
            SelectedModifiers(choice.modifierGroups)
        }
    }
}

@Composable
private fun SelectedModifiers(list: List<DisplayMenuItemModifierGroup>) {
    // Groups whose modifiers all have zero quantity are skipped. In the other groups, each
    // modifier with a positive quantity gets its own row that repeats the group name. For example,
    // quantities 2, 0 and 1 give two rows.
    list.filter { mg ->
        mg.modifiers.any { mod -> mod.quantity.let { n -> n > 0 } }
    }.forEach { group ->
        val mods = group.modifiers.filter { mod -> mod.quantity > 0 }
        mods.forEach { modifier ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // In this row, modifier.name reads the loop variable, while each Modifier chain is
                // the Compose layout type.
                Text(
                    text = group.name,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .weight(0.5f),
                    color = JetThemeValues.colors.onSurface,
                    style = JetThemeValues.typography.bodySmall,
                )
                Spacer(modifier = Modifier.width(width = 8.dp))
                Text(
                    text = modifier.name,
                    modifier = Modifier
                        .padding(top = 8.dp),
                    color = JetThemeValues.colors.onSurface,
                    style = JetThemeValues.typography.bodySmall,
                )
            }
        }
    }
}
