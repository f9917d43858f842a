/*
 * Shows a one-row heading for a modifier group, with the group's name on the left and a required
 * or optional label on the right. Both texts use the accent colour and body typography, and the
 * row sits 16dp below whatever comes before it.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun ModifierGroupHeading(
    group: EditableMenuItemModifierGroup,
    modifier: Modifier = Modifier
) {
    // The top padding is chained onto the caller's modifier, so it adds to any padding the caller
    // already passed in.
    Row(
        modifier = modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A weight of 1f gives the name all the width left after the label is measured. A long
        // name therefore wraps and does not push the label out of the row.
        Text(
            text = group.name,
            modifier = Modifier.weight(
                weight = 1f
            ),
            color = JetThemeValues.colors.accent,
            style = JetThemeValues.typography.body,
        )

        Text(
            modifier = Modifier,
            text = if (group.isRequired) {
                stringResource(AssistantStrings.assistant_chat_menu_item_required)
            } else {
                stringResource(AssistantStrings.assistant_chat_menu_item_optional)
            },
            color = JetThemeValues.colors.accent,
            style = JetThemeValues.typography.body
        )
    }
}
