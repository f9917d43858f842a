/*
 * Draws the feedback section of the settings screen: a full-width, surface-colored column holding
 * a padded title-and-button block, followed by a section divider. The caller supplies the click
 * handler and an optional outer modifier. The composable keeps no state of its own.
 */
package settings.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import resources.SettingsStrings
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

/**
 * Feedback widget with title and button for user feedback submission.
 * Uses app theme tokens for colors and spacing.
 *
 * @param onClick Callback triggered when the feedback button is clicked
 * @param modifier Modifier to be applied to the widget
 */
@Composable
fun FeedbackWidget(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended here, so any size or offset it carries applies to the
    // whole block, divider included. The surface background covers both the padded content and the
    // divider.
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface)
            .fillMaxWidth()
    ) {
        // Start, top and end use section padding, while the bottom uses the item gap, which sets
        // the space between the button and the divider below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacings.sectionPadding,
                    top = AppTheme.spacings.sectionPadding,
                    end = AppTheme.spacings.sectionPadding,
                    bottom = AppTheme.spacings.itemGap
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Alignment.Start overrides the column's centered alignment for the title alone, so
            // the title sits at the leading edge while the button stays centered. Its bottom
            // item-gap padding separates it from the button.
            Text(
                text = stringResource(SettingsStrings.main_settings_option_feedback),
                modifier = Modifier
                    .align(Alignment.Start)
                    .testTag("settings_test_tag_feedback_title")
                    .padding(bottom = AppTheme.spacings.itemGap),
                color = AppTheme.colors.titleText,
                style = AppTheme.typography.titleStyle
            )

            // Clicks pass straight to the caller's onClick. The test tag lets UI tests find the
            // button apart from the title.
            PieButton(
                label = stringResource(SettingsStrings.settings_feedback_button),
                onClick = onClick,
                variant = ButtonVariant2.Secondary,
                modifier = Modifier.testTag("settings_test_tag_feedback_button"),
                size = ComponentSize2.SmallProductive,
                width = WidthMode.Fluid
            )
        }

        // Feedback divider
        SectionDivider()
    }
}

/**
 * Renders the widget inside the app theme with a no-op click handler, for design-time viewing.
 */
@Composable
private fun FeedbackWidget_CombinedPreviews() {
    JetBridgeTheme(true) {
        FeedbackWidget(
            onClick = { }
        )
    }
}
