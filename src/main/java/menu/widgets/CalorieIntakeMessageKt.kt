/*
 * Shows a localized message beside an info icon in a padded, tagged row, optionally preceded by a
 * divider, using theme spacing, colours and typography.
 */
package menu.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import app.resources.DrawableIds

import com.privomex.pie.components.PieDivider

import theme.JetTheme

@Composable
fun CalorieIntakeMessage(
    @StringRes messageId: Int,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
) {
    // The divider is emitted before the row as a separate element, not inside it, so the caller's
    // modifier and padding apply only to the row and how the two stack depends on the caller's
    // layout.
    if (showDivider) {
        PieDivider()
    }
    Row(
        modifier = modifier
            .padding(
                horizontal = JetTheme.spacings.messageHorizontal.size,
                vertical = JetTheme.spacings.messageVertical.size,
            )
            .testTag("CALORIE_INTAKE_MESSAGE_TAG"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has no content description, so accessibility services read only the message
        // text, and its end padding sets the gap before the text.
        Image(
            imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_alert_info_info_circle),
            contentDescription = null,
            modifier = Modifier.padding(end = JetTheme.spacings.iconGap.size)
        )
        // The message is looked up by resource id during composition, so messageId must name a
        // string resource.
        Text(
            modifier = Modifier,
            text = stringResource(messageId),
            color = JetTheme.colors.messageText,
            style = JetTheme.typography.body,
        )
    }
}
