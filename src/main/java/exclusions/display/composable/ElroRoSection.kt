/*
 * Lays out one self-exclusion section on the theme's surface color: a title, a description, then
 * the list of selectable options, with fixed spacing between them. The caller owns the option
 * state. This composable passes the options to ElroRoOptionsList unchanged and forwards each
 * selection through onItemSelected. Both texts are wrapped in skeleton with the current
 * LocalShowSkeleton value, and a private preview renders three sample options inside the theme.
 */
package exclusions.display.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import loading.LocalShowSkeleton

@Composable
fun ElroRoSection(
    title: UiText,
    description: UiText,
    options: List<ElroRoOption>,
    onItemSelected: (option: ElroRoOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the background is added after it, so any padding in
    // the caller's modifier sits outside the surface color.
    Column(
        modifier = modifier
            .background(JetThemeValues.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is padded 16dp on every side, and its bottom padding is the only gap above the
        // description, which has horizontal padding only.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .skeleton(
                    variant = BadgeShape.Box(JetThemeValues.shapes.medium),
                    LocalShowSkeleton.current
                ),
            text = title.asString(),
            style = JetThemeValues.typography.titleMedium,
            color = JetThemeValues.colors.onSurface,
        )
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                )
                .skeleton(
                    variant = BadgeShape.Box(JetThemeValues.shapes.medium),
                    LocalShowSkeleton.current
                ),
            text = description.asString(),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodyMedium
        )
        // Gap between the description and the options list.
        Spacer(Modifier.height(16.dp))
        ElroRoOptionsList(
            options = options,
            onItemSelected = onItemSelected,
        )
        // The trailing 24dp keeps the section's surface color running below the last option.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Two of the three sample options are selected, and one of those two is disabled, so both states
 * appear together.
 */
@Preview
@Composable
private fun ElroRoSectionPreview() {
    JetBridgeTheme(true) {
        ElroRoSection(
            title = UiText.fromString("Title"),
            description = UiText.fromString("Description"),
            options = listOf(
                ElroRoOption(
                    id = 12343123,
                    title = UiText.fromString("Option 1"),
                    isSelected = false,
                    isEnabled = true
                ),
                ElroRoOption(
                    id = 12343124,
                    title = UiText.fromString("Option 2"),
                    isSelected = true,
                    isEnabled = true
                ),
                ElroRoOption(
                    id = 12343125,
                    title = UiText.fromString("Option 3"),
                    isSelected = true,
                    isEnabled = false
                ),
            ),
            onItemSelected = {},
        )
    }
}
