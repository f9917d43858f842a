package exclusions.display.composable

import androidx.compose.runtime.Composable
import app.linkify.FormatArg
import app.linkify.UiText
import io.R

object ElroRoSectionSingletons {
    /**
     * Sample section for previews: a header, a formatted description and two options, the second
     * already selected, with a no-op selection callback.
     */
    val previewLambda = @Composable {
        ElroRoSection(
            header = UiText.fromString("Alcohol"),
            description = UiText.fromResource(R.string.exclusions_top_description, FormatArg.Text("Example Diner")),
            options = listOf(
                ElroRoOption(0, UiText.fromString("Option 1"), isSelected = false, isEnabled = true),
                ElroRoOption(0, UiText.fromString("Option 2: Selected"), isSelected = true, isEnabled = true),
            ),
            onItemSelected = {},
        )
    }
}
