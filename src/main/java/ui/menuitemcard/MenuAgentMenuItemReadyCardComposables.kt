/*
 * Holds a composable lambda that renders MenuAgentMenuItemReadyCard with an item read from
 * remembered state.
 */
package ui.menuitemcard

import mapper.MenuItemStateMapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.privomex.assistant.sdk.clients.assistant.model.Retailer

object MenuAgentMenuItemReadyCardComposables {
    val readyCardLambda = @Composable {
        val nullableItem = remember { mutableStateOf(false) }
        val item = MenuItemStateMapper.readItem(nullableItem)

        // The retailer is Retailer.empty() copied with its first parameter set to a fixed name,
        // and the trailing order callback does nothing.
        MenuAgentMenuItemReadyCard(Modifier, item, Retailer.empty().copy("Sample Burger Shop")) { r, i, ord -> }
    }
}
