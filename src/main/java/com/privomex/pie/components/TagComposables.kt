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
            modifier = Modifier.padding(PieTheme.spacings.containerPadding().toDp()),
            verticalArrangement = Arrangement.spacedBy(PieTheme.spacings.itemGap().toDp()),
            horizontalAlignment = Alignment.Start,
        ) {
            (PieColorScheme.TagColor.entries + PieColorScheme.ButtonColor.entries).forEach {
                // One row per color, TagColor entries first and then ButtonColor entries. Each row
                // shows a leading icon, a disabled trailing icon, and a small badge enabled and
                // disabled.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(PieTheme.spacings.itemGap().toDp()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    PieTag(
                        label = "Label",
                        pieColor = it,
                        icon =
                            PieIcon.Leading(
                                Icon.Decorative(DrawableIds.ic_pie_placeholder_placeholder),
                            ),
                    )
                    // Pairs the disabled state with a trailing icon, so one row covers both icon
                    // positions.
                    PieTag(
                        label = "Label",
                        pieColor = it,
                        enabled = false,
                        icon =
                            PieIcon.Trailing(
                                Icon.Decorative(DrawableIds.ic_pie_placeholder_placeholder),
                            ),
                    )
                    // These two tags take a small badge instead of an icon.
                    PieTag(
                        label = "Label",
                        badgeSize = BadgeSize.Small,
                        pieColor = it,
                    )

                    PieTag(
                        label = "Label",
                        enabled = false,
                        badgeSize = BadgeSize.Small,
                        pieColor = it,
                    )
                }
            }
        }
    }

    /**
     * Shows the same tags inside a Material Surface, which supplies the background and content
     * color around them.
     */
    val tagSurfacePreview: @Composable () -> Unit = {
        Surface(
            content = tagLabelPreview,
        )
    }
}
