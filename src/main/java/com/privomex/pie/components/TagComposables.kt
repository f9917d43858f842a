/*
 * Holds composable preview lambdas that show every tag and button color scheme as sample tags.
 * tagLabelPreview lays out one row per color entry. Each row has four tags: enabled with a leading
 * icon, disabled with a trailing icon, then a small enabled tag and a small disabled tag.
 * tagSurfacePreview wraps the same lambda in a Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.DrawableIds
import theme.PieTheme

object TagComposables {
    val tagLabelPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(PieTheme.spacings.containerPadding.size),
            verticalArrangement = Arrangement.spacedBy(PieTheme.spacings.itemGap.size),
            horizontalAlignment = Alignment.Start,
        ) {
            (PieColorScheme.TagColor.entries + PieColorScheme.ButtonColor.entries).forEach {
                // One row for each entry of the joined TagColor and ButtonColor lists, in
                // declaration order, with all TagColor rows first.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(PieTheme.spacings.itemGap.size),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Enabled, with the placeholder icon placed before the label.
                    PieTag(
                        label = "Label",
                        colors = it,
                        icon =
                            TagIcon.Leading(
                                Icon.Decorative(DrawableIds.ic_pie_placeholder_placeholder),
                            ),
                    )
                    // Disabled, with the icon after the label, so both icon positions and both
                    // enabled states show up in one row.
                    PieTag(
                        label = "Label",
                        colors = it,
                        enabled = false,
                        icon =
                            TagIcon.Trailing(
                                Icon.Decorative(DrawableIds.ic_pie_placeholder_placeholder),
                            ),
                    )
                    // Small size and no icon, first enabled and then disabled in the next tag.
                    PieTag(
                        label = "Label",
                        size = ComponentSize.Small,
                        colors = it,
                    )

                    PieTag(
                        label = "Label",
                        enabled = false,
                        size = ComponentSize.Small,
                        colors = it,
                    )
                }
            }
        }
    }

    /**
     * Reuses tagLabelPreview as the Surface content, so both previews show the same tag layout.
     */
    val tagSurfacePreview: @Composable () -> Unit = {
        Surface(
            content = tagLabelPreview,
        )
    }
}
