/*
 * Draws the quantity controls for one modifier, changing its quantity state in place and then
 * reporting each change through onModifierChanged with the group and the modifier.
 */
package ui.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun PlusMinusButtons(
    modGroup: EditableMenuItemModifierGroup,
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {
    // animateContentSize animates the width change when the minus button and count appear or
    // disappear.
    Row(
        modifier = Modifier.animateContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The minus button and count show only while quantity is above zero, so at 0 only plus is
        // shown and minus can't take it below 0.
        if (item.quantity.value > 0) {
            MinusButton {
                item.quantity.value--
                onModifierChanged(modGroup, item)
            }
            Spacer(Modifier.width(2.dp))
            QuantityIndicator(item)
            Spacer(Modifier.width(2.dp))
        }
        PlusButton {
            // The increment has no upper bound here, so 2 becomes 3 on each tap.
            item.quantity.value++
            onModifierChanged(modGroup, item)
        }
    }
}
