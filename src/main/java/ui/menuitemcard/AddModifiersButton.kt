/*
 * Draws a full-width, medium primary button with its label from
 * AssistantStrings.assistant_chat_basket_send, and forwards taps to the caller's onClick.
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
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

@Composable
internal fun AddModifiersButton(
  onClick: () -> Unit,
) {
  // Top padding goes first, then horizontal padding, then fillMaxWidth. The button fills only the
  // width left after the horizontal inset, so it sits sectionSpacing in from both edges.
  PieButton(
    label = stringResource(AssistantStrings.assistant_chat_basket_send),
    modifier = Modifier
      .padding(top = JetThemeValues.spacings.sectionSpacing)
      .padding(horizontal = JetThemeValues.spacings.sectionSpacing)
      .fillMaxWidth(),
    variant = ButtonVariant2.Primary,
    size = ComponentSize2.Medium,
    width = WidthMode.Fluid,
    onClick = onClick,
  )
}
