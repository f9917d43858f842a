/*
 * Draws a full-width primary button, labelled with the assistant's no-thanks string, that calls
 * the supplied onClick when tapped.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues

@Composable
fun SkipModifiersButton(
    onClick: () -> Unit,
) {
    // Top and horizontal padding both use the theme's standard spacing and come before
    // fillMaxWidth, so the button fills the width left inside that padding.
    PieButton(
        label = stringResource(AssistantStrings.assistant_chat_basket_no_thanks),
        onClick = onClick,
        variant = ButtonVariant2.Primary,
        modifier = Modifier
            .padding(top = JetThemeValues.spacings.standard)
            .padding(horizontal = JetThemeValues.spacings.standard)
            .fillMaxWidth(),
        size = ComponentSize2.Medium,
        width = WidthMode.Fluid
    )
}
