/*
 * Holds a composable preview lambda that renders ElroRoSection with a fixed title, a
 * resource-formatted description, two options with only the second selected, and a selection
 * callback that does nothing.
 */
package exclusions.display.composable

import androidx.compose.runtime.Composable
import app.linkify.FormatArg
import app.linkify.UiText
import com.renvalio.app.R

object ElroRoSectionSingletons {
    val previewLambda = @Composable {
        ElroRoSection(
            title = UiText.fromString("Alcohol"),
            description = UiText.fromResource(R.string.exclusions_top_description, FormatArg.StringArg("Example Diner")),
            options = listOf(
                ElroRoOption(0, UiText.fromString("Option 1"), isSelected = false, isEnabled = true),
                ElroRoOption(0, UiText.fromString("Option 2: Selected"), isSelected = true, isEnabled = true),
            ),
            onItemSelected = {},
        )
    }
}
