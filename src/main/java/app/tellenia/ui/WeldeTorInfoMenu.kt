/*
 * Draws a tappable card row with a tinted filled stamp icon, a title and a link text pushed to the
 * card's right edge, sized and styled from WeldeTorResources and JetThemeValues. The outer Box
 * holds the margin, the width cap, the click and the test tag. The inner Row holds the border, the
 * surface colour and the inner spacing. A preview renders WeldeTorMenuWidget with sample stamp
 * values inside JetBridgeTheme.
 */
package app.tellenia.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds

@Composable
fun WeldeTorInfoMenuWidget(
    title: String,
    linkText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Horizontal padding comes before clickable, so the 16dp side margins stay outside the tap
    // area. widthIn then caps what is inside the margins at cardWidth, 386dp.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .widthIn(max = WeldeTorResources.cardWidth)
            .wrapContentSize()
            .clickable(onClick = onClick)
            .testTag("WeldeTorMenuWidgetTestTag"),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding is applied after border and background, so the 16dp sits inside the bordered
        // surface rather than around it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .border(
                    1.dp,
                    JetThemeValues.colors.border,
                    shape = JetThemeValues.shapes.medium
                )
                .background(JetThemeValues.colors.surface)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The icon is decorative, with no content description. It is sized to contentPadding,
            // so it is 24dp square, with 8dp of space before the title.
            Image(
                painter = painterResource(id = PieIconIds.ic_pie_weldetor_weldetor_filled),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(WeldeTorResources.contentPadding),
                colorFilter = ColorFilter.tint(JetThemeValues.colors.primary)
            )
            Text(
                text = title,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .wrapContentHeight(),
                color = JetThemeValues.colors.onSurface,
                textAlign = TextAlign.Start,
                style = JetThemeValues.typography.titleMedium
            )
            // weight(1f) gives this text all the width left after the icon and title, and
            // TextAlign.End pushes its words to the right edge of that space.
            Text(
                text = linkText,
                modifier = Modifier.weight(1f),
                color = JetThemeValues.colors.onSurface,
                textAlign = TextAlign.End,
                style = JetThemeValues.typography.bodySmall
            )
        }
    }
}

@Preview(group = "Offer Card", name = "WeldeTor", backgroundColor = 0x000000)
@Composable
private fun MenuLandingWeldeTorPreview() {
    JetBridgeTheme {
        WeldeTorMenuWidget(
            filledStamps = 3,
            text = "2 stamps to go!",
            contentDescription = "N/A",
            onClick = {}
        )
    }
}
