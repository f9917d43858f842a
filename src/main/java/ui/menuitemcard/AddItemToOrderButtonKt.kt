/*
 * Renders a full-width primary button labelled with the add-to-order string and passes taps
 * straight to the caller's onClick. It keeps no state of its own.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import app.theme3.AppTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

@Composable
internal fun AddItemToOrderButton(onClick: () -> Unit) {
    // Fluid width together with fillMaxWidth makes the button span its container, and the theme's
    // medium top spacing separates it from the content above.
    PieButton(
        label = stringResource(AssistantStrings.assistant_chat_basket_add_to_order),
        onClick = onClick,
        variant = ButtonVariant2.Primary,
        modifier = Modifier
            .padding(top = AppTheme.spacings.medium)
            .fillMaxWidth(),
        size = ComponentSize2.Medium,
        width = WidthMode.Fluid
    )
}
