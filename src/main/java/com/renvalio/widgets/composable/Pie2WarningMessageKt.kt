/*
 * Renders a rounded card with an optional tinted icon, an optional title, an HTML-formatted body
 * and an optional right-aligned primary button. Pie2WarningMessage builds the row layout and
 * passes the icon to Pie2IconWarning, which draws nothing when it gets no vector. The body can
 * show a shimmer placeholder while content loads. A private preview shows the card in warning
 * colours inside the app theme.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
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
import html.HtmlText
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import drawables.PieIconIds
import androidx.compose.foundation.shape.RoundedCornerShape
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.material.placeholder

@Composable
fun Pie2IconWarning(
    modifier: Modifier = Modifier,
    vector: ImageVector? = null,
    contentDescription: String? = null,
    tint: Color = LocalContentColor.current,
    isLoading: Boolean = false,
) {
    // When vector is null the whole body is skipped, so nothing is emitted and isLoading has no
    // effect.
    vector?.let {
        // The painter is remembered for this vector, so recomposition does not rebuild it.
        val painter = rememberVectorPainter(it)
        // The shimmer placeholder covers the icon only while isLoading is true.
        val iconModifier = modifier
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer(),
            )

        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = iconModifier.height(32.dp).width(32.dp),
            tint = tint
        )
    }
}

/**
 * Colour and typography defaults are read from the theme when the card is composed. A blank title
 * or a null buttonText leaves that part out. onButtonClick is only wired up when a button is
 * shown.
 */
@Composable
fun Pie2WarningMessage(
    warningMessage: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    title: String = "",
    buttonText: String? = null,
    onButtonClick: () -> Unit = {},
    icon: Int = DrawableIds.ic_pie_alert_info_alert_circle_large,
    iconTint: Color = JetThemeValues.colors.iconInfo,
    backgroundColor: Color = JetThemeValues.colors.backgroundInfo,
    showShimmer: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    titleStyle: TextStyle = JetThemeValues.typography.heading,
    bodyStyle: TextStyle = JetThemeValues.typography.body,
    textColor: Color = JetThemeValues.colors.contentDefault,
) {
    // Background comes before padding, so the fill with 8dp rounded corners also covers the 16dp
    // inner padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = verticalAlignment,
    ) {
        if (showIcon) {
            // isLoading is fixed to false here, so the icon never shimmers; showShimmer only
            // affects the body text. The icon id is loaded with vectorResource, so it must refer
            // to a vector drawable.
            Pie2IconWarning(
                modifier = Modifier.padding(end = 16.dp),
                vector = ImageVector.vectorResource(icon),
                contentDescription = null,
                tint = iconTint,
                isLoading = false,
            )
        }

        // fillMaxWidth takes the width left over after the icon. The column's own CenterVertically
        // alignment overrides the row's verticalAlignment, so that parameter mainly positions the
        // icon.
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                // isNotBlank also hides a title made only of whitespace, and the default empty
                // title is hidden.
                if (title.isNotBlank()) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = textColor,
                        style = titleStyle,
                    )
                }

                // The test tag lets UI tests find the body text.
                HtmlText(
                    text = warningMessage,
                    modifier = Modifier
                        .placeholder(
                            visible = showShimmer,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("text_warning_message_body_tag"),
                    style = bodyStyle,
                    color = textColor,
                )
            }

            // Only null hides the button; an empty string still shows a button with no label.
            buttonText?.let {
                PieButton(
                    modifier = Modifier
                        .align(Alignment.End),
                    variant = ButtonVariant2.Primary,
                    size = ComponentSize2.SmallProductive ,
                    label = buttonText,
                    onClick = onButtonClick
                )
            }
        }
    }
}

@Composable
@Preview
private fun WarningMessagePreview() {
    // The theme wrapper supplies the JetThemeValues colours and typography that the defaults and
    // the preview arguments read.
    JetBridgeTheme {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            Pie2WarningMessage(
                warningMessage = "Some of your <b>items are age-restricted</b> so we need to verify your age. Have your ID ready.",
                showIcon = true,
                title = "This is an age-restricted item",
                buttonText = "Verify Age",
                icon = PieIconIds.ic_pie_alert_info_alert_triangle_large,
                iconTint = JetThemeValues.colors.iconWarning,
                backgroundColor = JetThemeValues.colors.backgroundWarning,
                showShimmer = false,
            )
        }
    }
}
