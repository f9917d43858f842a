/*
 * Draws the heading row of a meal part group: the group's name on the left and a fixed "required"
 * label on the right, both in the theme's small title style and primary text colour.
 */
package ui.menuitemcard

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
import com.privomex.assistant.sdk.model.EditableMealPartGroup

/**
 * MealPartGroupHeading composable
 */
@Composable
internal fun MealPartGroupHeading(
    mealPartGroup: EditableMealPartGroup,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the label level with the first line of the name when a long name wraps.
    Row(
        modifier = modifier.padding(top = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the name all the width the label leaves, so the label stays pinned to
        // the right edge.
        Text(
            text = mealPartGroup.name,
            modifier = Modifier.weight(1f),
            style = JetThemeValues.typography.titleSmall,
            color = JetThemeValues.colors.textPrimary
        )
        Text(
            text = stringResource(AssistantStrings.assistant_chat_menu_item_required),
            style = JetThemeValues.typography.titleSmall,
            color = JetThemeValues.colors.textPrimary
        )
    }
}
