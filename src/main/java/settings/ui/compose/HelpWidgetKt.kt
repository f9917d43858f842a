/*
 * Draws a full-width, clickable help card with a title and subtitle stacked on the left and a 64dp
 * image on the right. The order of the modifier chain decides the margin, the rounded background
 * and which area responds to clicks. Each visible part has a test tag for UI tests, and a
 * dark-theme preview follows.
 */
package settings.ui.compose

import resources.SettingsStrings
import shapes.AppShapes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Settings card showing a help title, a description and a pie image.
 * The whole card is clickable and invokes [onClick].
 */
@Composable
fun HelpWidget(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier starts the chain, so anything it sets applies outside the card's own
    // padding and background.
    val width = modifier
        .fillMaxWidth()

    // Padding comes before background, so cardPadding works as an outer margin and the colored
    // rounded shape is drawn only inside it.
    val paddedWidthAndColor = width
        .padding(JetThemeValues.spacings.cardPadding)
        .background(
            JetThemeValues.colors.cardBackground,
            shape = AppShapes.rounded(JetThemeValues.spacings.cardSpacing),
        )
    // Clipping to the same rounded shape as the background keeps the click ripple and any overflow
    // within the rounded corners.
    val clippedCornerRadius = paddedWidthAndColor
        .clip(AppShapes.rounded(JetThemeValues.spacings.cardSpacing))
        .testTag("settings_test_tag_help_widget")
    // clickable comes after padding and clip in the chain, so the outer margin does not respond to
    // clicks and only the visible card does.
    Box(
        clippedCornerRadius.clickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = JetThemeValues.spacings.cardPadding,
                    vertical = JetThemeValues.spacings.cardSpacing,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A weight of 1 gives the text column all the width the image leaves free, so long
            // text wraps instead of pushing the image off the card.
            Column(
                modifier = Modifier
                    .weight(weight = 1f),
            ) {
                Text(
                    modifier = Modifier
                        .testTag("settings_test_tag_help_widget_title")
                        .padding(
                            bottom = JetThemeValues.spacings.textSpacing,
                        ),
                    text = stringResource(SettingsStrings.settings_help_title),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.titleStyle,
                )
                Text(
                    modifier = Modifier
                        .testTag("settings_test_tag_help_widget_desc"),
                    text = stringResource(SettingsStrings.settings_help_subtitle),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.bodyStyle,
                )
            }
            // A null content description marks the image as decorative, so accessibility services
            // skip it and read only the two texts.
            Image(
                modifier = Modifier
                    .size(64.dp)
                    .testTag("settings_test_tag_help_widget_img"),
                contentDescription = null,
                painter = painterResource(
                    id = PieImageIds.img_pie_help_small,
                ),
            )
        }
    }
}

/**
 * Renders the card inside JetBridgeTheme with dark theme forced on and an empty click handler.
 */
@Composable
private fun HelpWidget_CombinedPreviews() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
    ) {
        HelpWidget(
            onClick = {},
        )
    }
}
