/*
 * Holds a composable lambda that renders MenuAgentMenuItemCard with an item read from remembered
 * state and four callbacks that ignore every event.
 */
package ui.menuitemcard

import mapper.MenuItemStateMapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

object MenuAgentMenuItemCardComposables {
    val cardLambda = @Composable {
        val nullableItem = remember { mutableStateOf(false) }
        val item = MenuItemStateMapper.readItem(nullableItem)

        MenuAgentMenuItemCard(item, { _, _ ->  }, { _, _ -> },{}, {})
    }
}
