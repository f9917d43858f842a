/*
 * Stacks six PieSkeleton placeholders of different sizes and BadgeShape variants, plus a Text
 * drawn with the skeleton modifier, in a padded, start-aligned column with large spacing. It then
 * wraps the column in a Material Surface, so the placeholders are drawn over a themed background.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.ui.dpSize
import app.theme3.JetThemeValues

private object SkeletonSingletons {
    /**
     * Shows one placeholder per skeleton shape, all with visible = true so each is drawn.
     */
    private val skeletonContentLambda: RenderReturn = {
        Column(
            modifier = Modifier.padding(JetThemeValues.spacings.regular),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
            horizontalAlignment = Alignment.Start,
        ) {
            // Box is the only variant here that takes a shape argument, the theme's large shape.
            PieSkeleton(size = DpSize(150.dp, 65.dp), visible = true, variant = BadgeShape.Box(JetThemeValues.shapes.large))
            PieSkeleton(size = dpSize(50.dp), visible = true, variant = BadgeShape.Circle)
            PieSkeleton(size = DpSize(90.dp, 35.dp), visible = true, variant = BadgeShape.Pill)
            PieSkeleton(size = DpSize(150.dp, 20.dp), visible = true, variant = BadgeShape.Text)
            // Single and Full badge-count shapes share the 25dp height but get different widths,
            // 50dp and 100dp.
            PieSkeleton(size = DpSize(50.dp, 25.dp), visible = true, variant = BadgeShape.BadgeCount.Single)
            PieSkeleton(size = DpSize(100.dp, 25.dp), visible = true, variant = BadgeShape.BadgeCount.Full)
            // Here the skeleton is applied as a modifier on a real Text rather than as a
            // standalone PieSkeleton with its own DpSize.
            Text(
                text = "Will show skeleton while loading",
                modifier = Modifier.skeleton(variant = BadgeShape.Text, visible = true),
                style = JetThemeValues.typography.headlineMedium,
            )
        }
    }
    /**
     * Surface provides the themed background behind the column.
     */
    val surfaceLambda: RenderReturn = { Surface(content = skeletonContentLambda) }
}
