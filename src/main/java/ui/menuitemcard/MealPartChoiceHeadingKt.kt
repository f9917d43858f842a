/*
 * Draws the heading row for one meal-part choice: the choice's name on the left and, only when
 * required is true, a localized required marker at the far end. Any modifier the caller passes
 * gets a fixed 16dp top padding added to it.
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
import app.theme3.AppTheme
import com.privomex.assistant.sdk.model.EditableMealPartChoice

@Composable
internal fun MealPartChoiceHeading(
    mealPartChoice: EditableMealPartChoice,
    modifier: Modifier = Modifier,
    required: Boolean = false,
) {
    Row(
        modifier = modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f gives the name all the width the marker does not use. This pushes the marker
        // to the row's end and makes long names wrap instead of squeezing the marker.
        Text(
            text = mealPartChoice.name,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyDefault
        )

        if (required) {
            Text(
                text = stringResource(AssistantStrings.assistant_chat_menu_item_required),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.bodyDefault
            )
        }
    }
}
