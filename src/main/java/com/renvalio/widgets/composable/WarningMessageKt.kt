package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie.components.Size2 as ButtonSize
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import html.HtmlText
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.resources.DrawableIds
import shapes.AppShapes.rounded as roundedCornerShape
import theme.JetTheme

@Composable
fun IconWarning(
	modifier: Modifier = Modifier,
	vector: ImageVector? = null,
	contentDescription: String? = null,
	color: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
	isLoading: Boolean = false,
) {
	// A null vector draws nothing and takes no space, so callers can always pass this without
	// their padding leaving a gap.
	vector?.let {
		val painter = rememberVectorPainter(vector)
		// The caller's modifier comes first, so padding passed in sits outside the shimmer, and
		// the shimmer covers only the 32×32 dp icon.
		val sizedModifier = modifier
			.placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
			.height(32.dp)
			.width(32.dp)

		Icon(
			painter = painter,
			contentDescription = contentDescription,
			modifier = sizedModifier,
			tint = color,
		)
	}
}

/**
* Composable function for displaying a warning message.
*
* This composable function takes various parameters to configure the display of the warning message,
* including the message text, icon, title, button text, and various styling properties.
*
* @param warningMessage The warning message to display. Can contain HTML formatting.
* @param modifier Modifier for the composable layout.
* @param showIcon Boolean indicating whether to show the icon.
* @param title Optional title for the warning message. Not shown when blank.
* @param buttonText Optional text for the button. If null, no button will be displayed.
* @param onButtonClick Callback function to be invoked when the button is clicked.
* @param iconRes Resource ID for the icon to be displayed.
* @param iconTint Color for the icon tint.
* @param backgroundColor Background color of the warning message container.
* @param isLoading Boolean indicating whether the content is in a loading state. If true, a shimmer placeholder is applied to the message body.
* @param verticalAlignment Vertical alignment of the message content within the container.
* @param titleStyle Text style for the title.
* @param bodyStyle Text style for the main message body.
* @param titleColor Color for both the title and message body text. Note: This parameter name is misleading as it applies to both title and body text.
*/
@Composable
fun WarningMessage(
    warningMessage: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    title: String = "",
    buttonText: String? = null,
    onButtonClick: () -> Unit = {},
    iconRes: Int = DrawableIds.ic_pie_alert_info_alert_circle_large,
    iconTint: Color = JetTheme.colors.iconDefault,
    backgroundColor: Color = JetTheme.colors.containerDefault,
    isLoading: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    titleStyle: TextStyle = JetTheme.typography.title,
    bodyStyle: TextStyle = JetTheme.typography.body,
    titleColor: Color = JetTheme.colors.contentDefault,
) {
    JetBridgeTheme {
        // The padding comes after the background, so the 16 dp inset is inside the coloured box
        // with 8 dp rounded corners.
        Row(
            modifier = modifier.fillMaxWidth()
                .background(
                    color = backgroundColor,
                    shape = roundedCornerShape(8.dp)
                )
                .padding(16.dp),
            verticalAlignment = verticalAlignment,
            horizontalArrangement = Arrangement.Start
        ) {
            // Only the body gets the loading shimmer; the icon is shown as normal while isLoading
            // is true.
            if (showIcon) {
                IconWarning(
                    modifier = Modifier.padding(end = 16.dp),
                    vector = ImageVector.vectorResource(iconRes),
                    color = iconTint
                )
            }

            // This column is always centred vertically in the row, so verticalAlignment only
            // places the icon.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val titleWithBidiIsolation = title

                    // An empty or whitespace-only title is skipped, along with its 8 dp bottom
                    // padding, so the body starts at the top.
                    if (titleWithBidiIsolation.isNotBlank()) {
                        Text(
                            modifier = Modifier
                                .padding(bottom = 8.dp),
                            text = titleWithBidiIsolation,
                            style = titleStyle,
                            color = titleColor,
                        )
                    }

                    // The test tag is on the body text, so tests can find it even while the
                    // shimmer covers it.
                    HtmlText(
                        text = warningMessage,
                        style = bodyStyle,
                        color = titleColor,
                        modifier = Modifier
                            .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
                            .testTag("text_warning_message_body_tag"),
                    )
                }

                // A null buttonText hides the button, and onButtonClick is then never called. An
                // empty string still shows a button.
                buttonText?.let {
                    PieButton(
                        label = it,
                        variant = ButtonVariant.Primary,
                        modifier = Modifier.align(Alignment.End),
                        size = ButtonSize.SmallProductive,
                        onClick = onButtonClick
                    )
                }
            }
        }
    }
}

/**
 * Preview of the full layout with a warning background, a title, HTML body text, an icon and a
 * button.
 */
@Preview
@Composable
private fun WarningMessagePreview() {
    JetBridgeTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            WarningMessage(
                showIcon = true,
                title = "This is an age-restricted item",
                warningMessage = "Some of your <b>items are age-restricted</b> so we need to verify your age. Have your ID ready.",
                buttonText = "Verify Age",
                backgroundColor = JetTheme.colors.containerWarning,
                isLoading = false,
                iconRes = DrawableIds.ic_pie_alert_info_alert_triangle_large,
                iconTint = JetTheme.colors.iconWarning
            )
        }
    }
}
