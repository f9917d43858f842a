/*
 * Builds a full-width bordered card with an icon and a text line side by side, passing the text to
 * HtmlText. Callers may add content of their own below that row. A preview shows the card without
 * extra content.
 */
package com.renvalio.menu.valvivan.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.resources.DrawableIds
import html.HtmlText
import theme.JetTheme

@Composable
fun ValviVanHintItem(
    @DrawableRes iconId: Int,
    text: String,
    style: TextStyle = JetTheme.typography.bodyTextStyle,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // Padding is the last modifier, so the border and background cover the whole padded card. The
    // column takes no modifier from the caller, so the card always fills the width it is given.
    Column(
        Modifier
            .border(
                1.dp,
                JetTheme.colors.borderColor,
                JetTheme.shapes.borderShape
            )
            .fillMaxWidth()
            .background(JetTheme.colors.backgroundColor)
            .padding(
                horizontal = JetTheme.spacings.contentSpacing.value,
                vertical = JetTheme.spacings.sectionSpacing.value
            ),
        Arrangement.Top,
        Alignment.Start,
    ) {
        // The row adds contentSpacing between icon and text and centres them vertically, so a
        // short text sits level with the middle of the 48dp icon.
        Row(
            horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.contentSpacing.value),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painterResource(iconId),
                modifier = Modifier
                    .size(48.dp),
                contentDescription = null
            )
            // The caller's style, which defaults to the theme's body text, goes straight to
            // HtmlText.
            HtmlText(
                text = text,
                style = style,
            )
        }
        // With content null, no spacer is added and the card ends after the row. Otherwise a
        // sectionSpacing gap comes first, then the content runs in this ColumnScope.
        content?.let {
            Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))
            it()
        }
    }

}

@Preview
@Composable
private fun ValviVanWelcomeItemPreview() {
    JetBridgeTheme {
        // No content is passed, so the preview shows only the icon row.
        ValviVanHintItem(
            iconId = DrawableIds.ic_pie_restaurant_order,
            text = "Food to the group that can't be divided.",
            style = JetTheme.typography.bodyTextStyle
        )
    }
}
