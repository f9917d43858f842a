/*
 * Draws a small tag: a 24dp-tall row with the theme's tag shape and background, holding a leading
 * check-circle icon and the label text, both coloured from the theme. The icon and the label carry
 * test tags, and a private preview renders the tag inside JetTheme.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetTheme
import app.theme3.JetThemeValues

@Composable
fun RecommendationTag(label: String) {
    // Modifier order matters here: clip comes before background so the colour fills only the tag
    // shape. Padding comes after background so the 8dp inset lies inside the coloured area.
    // wrapContentWidth lets the width follow the icon and label.
    Row(
        modifier = Modifier
            .height(24.dp)
            .wrapContentWidth()
            .clip(JetThemeValues.shapes.tag)
            .background(color = JetThemeValues.colors.tagBackground)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services get no description for the icon,
        // so only the label text is read.
        Icon(
            modifier = Modifier
                .padding(end = 4.dp)
                .testTag("Pie::Tag::Icon::Leading"),
            painter = painterResource(PieIconIds.ic_pie_functionality_check_circle_filled),
            contentDescription = null,
            tint = JetThemeValues.colors.tagIcon
        )
        // The text sets no maxLines, so a long label widens the row instead of being cut off.
        Text(
            modifier = Modifier.testTag("Pie::Tag::Label"),
            text = label,
            color = JetThemeValues.colors.tagContent,
            style = JetThemeValues.typography.captionSmall
        )
    }
}

@Composable
@Preview
private fun RecommendationTagPreview() {
    // Wrapping the tag in JetTheme lets the JetThemeValues lookups resolve when the preview
    // renders.
    JetTheme {
        RecommendationTag("Tag")
    }
}
