/*
 * Renders an informational card for the assistant UI: an icon and wrapped text in a top row, with
 * an optional action button below. The button row exists only when the label is non-blank, so
 * callers show text alone by leaving the label at its default. The private function at the end
 * makes one sample call inside JetTheme, with a long text and a label set.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import app.assistant4.AppDrawables
import app.theme3.AppTheme
import theme.JetTheme

/**
 * Card that shows an icon next to [text] and, when [contentDescription] is not blank,
 * a button labelled with it that calls [onClick].
 */
@Composable
fun AssistantInformationBubble(text: String, icon: Int, contentDescription: String = "", onClick: () -> Unit = {}) {
    // The card fills the available width and takes its shape and background colour from AppTheme.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shapes.cardShape,
        colors = CardDefaults.elevatedCardColors(
            containerColor = AppTheme.colors.cardBackground
        )
    ) {

        // Start alignment keeps the children at the left edge. The button row fills the width
        // itself, so its End arrangement can still push the button to the right.
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Top alignment keeps the icon level with the first line of text when the text wraps
            // onto several lines.
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // The icon id must point to a vector drawable, because vectorResource loads it as
                // an ImageVector. A null description marks the icon as decorative.
                Icon(
                    imageVector = ImageVector.vectorResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.iconTint
                )
                // Inside a Row this Spacer adds a 16dp horizontal gap between the icon and the
                // text.
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = text, color = AppTheme.colors.textColor, style = AppTheme.typography.bodyText
                )
            }

            // isNotBlank hides the button for an empty or whitespace-only label, including the ""
            // default.
            if (contentDescription.isNotBlank()) {
                // Full width plus End arrangement puts the button on the right edge.
                // animateContentSize animates any change in the row's size.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().animateContentSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalArrangement = Arrangement.Center
                ) {

                    // The top padding from the theme's spacing separates the button from the text
                    // row above it.
                    PieButton(
                        label = contentDescription,
                        onClick = { onClick() },
                        variant = ButtonVariant2.Primary,
                        modifier = Modifier.padding(top = AppTheme.spacings.buttonSpacing).wrapContentSize(),
                        size = ComponentSize2.SmallProductive,
                    )
                }
            }
        }
    }
}

/**
 * Sample bubble with text and a button.
 */
@Composable
private fun AssistantInformationBubblePreview() {
    JetTheme {
        // The non-blank label makes the button appear in this sample.
        AssistantInformationBubble(
            text = "Bacon ipsum dolor amet pork belly ham hock cupim alcatra strip steak.",
            icon = AppDrawables.ic_assistant_chat_sparkling,
            contentDescription = "Button Information",
            onClick = {},
        )
    }
}
