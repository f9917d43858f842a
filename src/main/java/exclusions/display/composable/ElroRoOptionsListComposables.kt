/*
 * Holds ready-made composable lambdas that render sample data: one draws a list of six options and
 * one draws a single list item. Each passes an empty selection callback, so tapping changes
 * nothing. Because they are stored values rather than annotated preview functions, the caller
 * decides where they render and under which theme.
 */
package exclusions.display.composable

import androidx.compose.runtime.Composable
import app.linkify.UiText

object ElroRoOptionsListComposables {
    /**
     * The six samples cover each pairing of selected and enabled, a title long enough that it may
     * need to wrap, and one option with a subtitle. Every other sample leaves the subtitle null.
     */
    val optionsListPreview = @Composable {
        ElroRoOptionsList(
            options = listOf(
                ElroRoOption(
                    id = 0,
                    title = UiText.fromString("Option 1"),
                    subtitle = null,
                    isSelected = false,
                    isEnabled = true
                ),
                ElroRoOption(
                    id = 0,
                    title = UiText.fromString("Option 2: Selected"),
                    subtitle = null,
                    isSelected = true,
                    isEnabled = true
                ),
                ElroRoOption(
                    id = 0,
                    title = UiText.fromString("Option 3: Unselected & disabled"),
                    subtitle = null,
                    isSelected = false,
                    isEnabled = false
                ),
                ElroRoOption(
                    id = 0,
                    title = UiText.fromString("Option 4: Selected & disabled"),
                    subtitle = null,
                    isSelected = true,
                    isEnabled = false
                ),
                ElroRoOption(
                    id = 0,
                    title = UiText.fromString("Option 5: option with a really long text, lorem ipsum dolor"),
                    subtitle = null,
                    isSelected = false,
                    isEnabled = true
                ),
                ElroRoOption(
                    id = 0,
                    title = UiText.fromString("Option 6: option with subtitle"),
                    subtitle = UiText.fromString("This is a subtitle for Option 6"),
                    isSelected = false,
                    isEnabled = true
                )
            ),
            onItemSelected = {},
        )
    }

    /**
     * Renders one unselected, enabled option with no subtitle, so the default row can be checked
     * on its own outside a list.
     */
    val regularItemPreview = @Composable {
        ElroRoOptionsListItem(
            option = ElroRoOption(
                id = 0,
                title = UiText.fromString("A regular item"),
                subtitle = null,
                isSelected = false,
                isEnabled = true
            ),
            onItemSelected = {}
        )
    }
}
