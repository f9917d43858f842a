/*
 * Shows a full-width, medium-sized primary button labelled with the basket send string, which
 * calls the given onClick when pressed.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ComponentSize2

@Composable
fun SelectMealPartChoiceButton(
    onClick: () -> Unit
) {
    // The first padding adds medium spacing above and the second adds medium spacing on the left
    // and right. Because fillMaxWidth comes after both, the button fills the width left inside
    // those side insets.
    PieButton(
        label = stringResource(AssistantStrings.assistant_chat_basket_send),
        variant = ButtonVariant2.Primary,
        modifier = Modifier
            .padding(top = JetThemeValues.spacings.medium)
            .padding(horizontal = JetThemeValues.spacings.medium)
            .fillMaxWidth(),
        size = ComponentSize2.Medium,
        onClick = onClick
    )
}
