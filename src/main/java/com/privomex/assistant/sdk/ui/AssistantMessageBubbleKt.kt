/*
 * Composables that draw assistant chat bubbles as elevated cards, each wrapping caller content in
 * a column padded on all sides and aligned to the top-start. The main bubble picks its start-side
 * corners from an ItemPosition so that grouped messages join, and sizes its width from a fraction.
 * The auxiliary variant adds a loading bar under the content. The developer and warning variants
 * use fixed 12dp corners and differ only in color. Colors and the base bubble shape come from
 * JetThemeValues, and the previews wrap each bubble in JetTheme.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme3.JetTheme
import app.theme3.JetThemeValues

/**
 * End-side corners are always 16dp. Only top-start and bottom-start change with position.
 */
@Composable
fun AssistantMessageBubble(
    modifier: Modifier = Modifier,
    widthFraction: Float = 0.9f,
    position: ItemPosition = ItemPosition.SINGLE,
    contentPadding: Dp = 12.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    val rounded = 16.dp
    val flat = 0.dp
    // Top-start and bottom-start corner radius, depending on the bubble's place in a group
    val (topStart, bottomStart) = when (position) {
        // With FIRST, a group's top bubble keeps its rounded top-start and flattens its
        // bottom-start toward the next bubble.
        ItemPosition.FIRST -> rounded to flat
        ItemPosition.MIDDLE -> flat to flat
        ItemPosition.LAST -> flat to rounded
        // SINGLE gives the same corners as FIRST, while NONE rounds all four corners.
        ItemPosition.SINGLE -> rounded to flat
        ItemPosition.NONE -> rounded to rounded
    }
    // The positional order of copy is top-start, top-end, bottom-end, bottom-start, so the last
    // argument receives bottomStart.
    val shape = JetThemeValues.shapes.bubble.copy(
        CornerSize(topStart),
        CornerSize(rounded),
        CornerSize(rounded),
        CornerSize(bottomStart)
    )
    // The default 0.9 fills 90% of the parent width. Zero or any negative value makes the card
    // wrap its content width instead.
    val sizedModifier = if (widthFraction > 0f) {
        modifier.fillMaxWidth(widthFraction)
    } else {
        modifier.wrapContentWidth()
    }
    ElevatedCard(
        modifier = sizedModifier,
        shape = shape,
        colors = CardDefaults.elevatedCardColors(containerColor = JetThemeValues.colors.bubbleBackground)
    ) {
        Column(
            modifier = Modifier.padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

/**
 * Renders the default bubble: SINGLE position, 90% width, 12dp padding.
 */
@Composable
private fun AssistantMessageBubblePreview() {
    JetTheme {
        AssistantMessageBubble {
            Text("Assistant message")
        }
    }
}

@Composable
fun AssistantAuxiliaryMessageBubble(content: @Composable ColumnScope.() -> Unit) {
    // The full-width Row with Arrangement.Start keeps the card at the start edge, with 12dp of
    // padding around it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(0.9f),
            shape = JetThemeValues.shapes.bubble.copy(bottomStart = CornerSize(0.dp)),
            colors = CardDefaults.elevatedCardColors(containerColor = JetThemeValues.colors.bubbleBackground)
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
            // Placed after the padded Column inside the card, so the 12dp content padding does not
            // inset it.
            LoadingBar(4.dp)
        }
    }
}

@Composable
private fun AssistantAuxiliaryMessageBubblePreview() {
    JetTheme {
        AssistantAuxiliaryMessageBubble {
            Text("Auxiliary message")
        }
    }
}

@Composable
fun AssistantDeveloperBubble(content: @Composable ColumnScope.() -> Unit) {
    // Has no outer Row, so the caller's layout decides where the card sits horizontally.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(0.9f),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 12.dp, bottomEnd = 12.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = JetThemeValues.colors.developerBubbleBackground)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}

@Composable
private fun AssistantDeveloperBubblePreview() {
    JetTheme {
        AssistantDeveloperBubble {
            Text("Developer message")
        }
    }
}

@Composable
fun AssistantWarningBubble(content: @Composable ColumnScope.() -> Unit) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(0.9f),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 12.dp, bottomEnd = 12.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = JetThemeValues.colors.bubbleBackground,
            contentColor = JetThemeValues.colors.warning
        )
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}
