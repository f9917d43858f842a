/*
 * Renders a notification strip. Its colours come from the emphasis and variant tokens, and its
 * layout depends on what it is attached to. When attached to a fixed element, the strip is shifted
 * vertically and gets extra attachment padding. When attached to a bottom sheet, the strip sits in
 * a Column that shares its container colour and shape, and an optional drag handle follows below
 * it. The private StackedNotification draws the shared row of optional icon, title and body text.
 * The horizontal alignment is chosen once from data.alignment and then drives the row arrangement,
 * whether the title shows, and how the body text is aligned.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import pie2.semantics.stackedNotification
import app.theme3.JetTheme
import app.theme3.JetThemeValues
import app.ui.StyledString
import app.ui.surface

@Composable
fun PieStackedNotification(
    attachedTo: SheetElement,
    data: StackedNotificationData,
    modifier: Modifier = Modifier
) {
    val colors = PieStackedNotificationTokens.colors(data.emphasis, data.variant)
    // Centre maps to CenterHorizontally, and that value later hides the title and centres the body
    // text.
    val iconAlignment = when (data.alignment) {
        ThumbnailAlignment.Default -> Alignment.Start
        ThumbnailAlignment.Centre -> Alignment.CenterHorizontally
    }
    // The semantics are built on the caller's modifier, so caller modifiers reach the inner row in
    // both branches but never the bottom-sheet Column.
    val semantics = modifier.stackedNotification(
        data.alignment,
        data.emphasis,
        data.variant
    )

    // Only the fixed-element branch offsets the strip and passes attachmentPaddingValues; the
    // bottom-sheet branch uses the default empty padding.
    when (attachedTo) {
        is SheetElement.FixedElement -> StackedNotification(
            colors = colors,
            iconAlignment = iconAlignment,
            icon = data.icon,
            title = data.title,
            text = data.text,
            modifier = semantics
                .behindAttachedElement(),
            paddingValues = PieStackedNotificationTokens.attachmentPaddingValues
        )

        is SheetElement.BottomSheet -> Column(
            modifier = Modifier
                .surface(
                    elevation = null,
                    color = colors.containerColor,
                    shape = PieStackedNotificationTokens.shape
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StackedNotification(
                colors = colors,
                iconAlignment = iconAlignment,
                icon = data.icon,
                title = data.title,
                text = data.text,
                modifier = semantics
            )

            // There are three cases: no handle, the built-in pull tab, or caller content invoked
            // with this ColumnScope as its receiver.
            when (val dragHandle = attachedTo.dragHandleContent) {
                null -> {
                    // Nothing to show
                }

                // The pull tab fills the width and gets its own elevated surface in the theme
                // surface colour, while the outer Column has no elevation.
                TabVariant.PullTabVariant -> Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .surface(
                            elevation = PieStackedNotificationTokens.elevation,
                            color = JetThemeValues.colors.surface,
                            shape = PieStackedNotificationTokens.shape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    PullTab()
                }

                is TabVariant.CustomTabVariant -> dragHandle.content(this)
            }
        }
    }
}

@Preview
@Composable
private fun PieStackedNotificationPreview() = JetTheme {
}

@Composable
private fun StackedNotification(
    colors: PieStackedNotificationTokens.Colors,
    iconAlignment: Alignment.Horizontal,
    icon: IconContent.DecorativeIcon?,
    title: String?,
    text: StyledString,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues()
) {
    // The caller modifier comes first, then width and surface, then both paddings, so the
    // background and shape also cover the attachment and content padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .surface(
                elevation = PieStackedNotificationTokens.elevation,
                color = colors.containerColor,
                shape = PieStackedNotificationTokens.shape
            )
            .padding(paddingValues)
            .padding(PieStackedNotificationTokens.contentPaddingValues),
        horizontalArrangement = Arrangement.spacedBy(
            space = PieStackedNotificationTokens.iconSpacing,
            alignment = iconAlignment
        ),
        verticalAlignment = Alignment.Top
    ) {
        // A null icon adds no child, so iconSpacing then has no gap to insert before the text
        // column.
        if (icon != null) {
            Icon(
                icon.tint(colors.iconColor),
                modifier = Modifier.testTag("Pie::StackedNotification::Icon"),
            )
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title needs both a value and non-centred alignment; for example, Centre
            // alignment with a title of "Hi" shows only the body text.
            val isTitleVisible = title != null && iconAlignment != Alignment.CenterHorizontally
            if (isTitleVisible) {
                Text(
                    modifier = Modifier.testTag("Pie::StackedNotification::Title"),
                    text = title,
                    color = colors.contentColor,
                    style = PieStackedNotificationTokens.titleTextStyle
                )
            }
            Text(
                modifier = Modifier.testTag("Pie::StackedNotification::Text"),
                text = text.getText(),
                color = colors.contentColor,
                style = PieStackedNotificationTokens.bodyTextStyle,
                textAlign = when (iconAlignment) {
                    // Any alignment other than CenterHorizontally, which in practice means Start
                    // from the Default case, leaves the text start-aligned.
                    Alignment.CenterHorizontally -> TextAlign.Center
                    else -> TextAlign.Start
                }
            )
        }
    }
}

/**
 * The offset modifier moves where the strip is drawn by attachmentOffset without changing the
 * space it takes in the layout.
 */
@ReadOnlyComposable
@Composable
private fun Modifier.behindAttachedElement(): Modifier = offset(
    y = PieStackedNotificationTokens.attachmentOffset
)
