/*
 * Renders a vertical list of radio-button rows, one per ElroRoOption, and reports taps through one
 * callback without changing any selection itself. The list composable passes each option and the
 * shared callback to the item composable, which draws a radio button beside a title and an
 * optional subtitle. Selected and enabled state come only from each option's isSelected and
 * isEnabled fields, so the caller must supply updated options to show a change. The loading flag
 * from the composition local is passed to the skeleton modifier on the button and on the text
 * column.
 */
package exclusions.display.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import loading.LocalShowSkeleton as LocalIsLoading

@Composable
fun ElroRoOptionsList(
    options: List<ElroRoOption>,
    onItemSelected: (ElroRoOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy puts 12 dp between rows only, not before the first or after the last, and the test
    // tag lets UI tests find the list.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .testTag("ITEMS_LIST"),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The index is unused, and there is no key, so rows are matched by position across
        // recompositions; the 16 dp start padding insets every row equally.
        options.forEachIndexed { _, option ->
            ElroRoOptionsListItem(
                option = option,
                onItemSelected = onItemSelected,
                modifier = Modifier.padding(start = 16.dp),
            )
        }
    }
}

// UI Components

@Composable
internal fun ElroRoOptionsListItem(
    option: ElroRoOption,
    onItemSelected: (ElroRoOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Making the whole row selectable means a tap anywhere in it calls onItemSelected, while
    // isEnabled false makes the row ignore taps; selected also sets the row's selection semantics.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .selectable(
                selected = option.isSelected,
                enabled = option.isEnabled,
                onClick = { onItemSelected(option) },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label is invisible because the Text below shows the title, and the content
        // description repeats it for screen readers; the button's own onClick reports the same
        // option, and a disabled option gets ComponentState.Disabled here too.
        PieRadioButton(
            label = RadioLabel.InvisibleLabel(
                contentDescription = option.title.asString(),
            ),
            onClick = { onItemSelected(option) },
            selected = option.isSelected,
            modifier = Modifier
                .wrapContentSize()
                .wrapContentHeight()
                .skeleton(BadgeShape.Box(AppTheme.shapes.placeholder), LocalIsLoading.current)
                .testTag("ITEM_RADIO_BUTTON"),
            state = if (option.isEnabled) ComponentState.Enabled else ComponentState.Disabled,
        )
        Spacer(Modifier.width(8.dp))
        // The skeleton goes on the column, so title and subtitle share one placeholder.
        Column(
            modifier = Modifier.skeleton(BadgeShape.Box(AppTheme.shapes.placeholder), LocalIsLoading.current),
        ) {
            Text(
                text = option.title.asString(),
                modifier = Modifier.testTag("ITEM_TEXT"),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )
            // A null subtitle leaves only the title line.
            option.subtitle?.let { subtitle ->
                Text(
                    text = subtitle.asString(),
                    modifier = Modifier.testTag("ITEM_SUBTITLE"),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}


/**
 * Previews one enabled, unselected item with no subtitle in the default theme.
 */
@Preview
@Composable
private fun ElroRoOptionsListItemPreview() = JetBridgeTheme {
    ElroRoOptionsListItem(
        option = ElroRoOption(0, UiText.fromString("Option 1"), isSelected = false, isEnabled = true),
        onItemSelected = {},
    )
}

/**
 * Previews a two-row list in dark theme with userInfo set; both options pass 0 as the first
 * argument, and only the second is selected.
 */
@Preview
@Composable
private fun ElroRoOptionsListPreview() = JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
    ElroRoOptionsList(
        options = listOf(
            ElroRoOption(0, UiText.fromString("Option 1"), isSelected = false, isEnabled = true),
            ElroRoOption(0, UiText.fromString("Option 2: Selected"), isSelected = true, isEnabled = true),
        ),
        onItemSelected = {},
    )
}
