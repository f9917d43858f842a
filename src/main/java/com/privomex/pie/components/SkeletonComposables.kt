/*
 * Builds preview composables that stack sample skeleton placeholders in a column, with padding and
 * gaps taken from the theme's spacing tokens. Every PieSkeleton entry gets an explicit size and a
 * variant, and has visible fixed to true. The last entry instead shows the modifier form applied
 * to real text. surfacePreview reuses the same lambda inside a Material Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.squareDpSize
import theme.JetTheme

public object SkeletonComposables {
    /**
     * Held as a lambda value rather than a function, so surfacePreview can hand it straight to
     * Surface as content.
     */
    public val skeletonPreview: @Composable () -> Unit = {
        val verticalSpacing = JetTheme.spacings.itemGap
        val horizontalPadding = JetTheme.spacings.contentPadding

        Column(
            modifier = Modifier.padding(horizontalPadding.size),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing.size),
            horizontalAlignment = Alignment.Start
        ) {
            // Block skeletons in different shapes
            PieSkeleton(
                size = DpSize(150.dp, 65.dp),
                visible = true,
                variant = SkeletonShape.FreeDeliveryVoucher(PieSkeletonTokens.defaultBoxShape),
            )

            PieSkeleton(
                size = 50.dp.squareDpSize(),
                visible = true,
                variant = SkeletonShape.AmountOffVoucher,
            )

            // Same variant as the first entry, but built with RectangleShape instead of the token
            // shape, so the two differ only in shape and size.
            PieSkeleton(
                size = DpSize(90.dp, 35.dp),
                visible = true,
                variant = SkeletonShape.FreeDeliveryVoucher(RectangleShape),
            )

            PieSkeleton(
                size = DpSize(150.dp, 20.dp),
                visible = true,
                variant = SkeletonShape.PercentageOffVoucher,
            )

            // Text line skeletons
            PieSkeleton(
                size = DpSize(50.dp, 25.dp),
                visible = true,
                variant = SkeletonShape.ItemCount.Single,
            )

            // Uses the same 25 dp height as the Single entry but twice its width.
            PieSkeleton(
                size = DpSize(100.dp, 25.dp),
                visible = true,
                variant = SkeletonShape.ItemCount.Full,
            )

            // No size is passed here: the skeleton comes from a modifier on real content rather
            // than from PieSkeleton. visible is fixed to true so the preview always shows the
            // placeholder.
            Text(
                text = "Will show skeleton while loading",
                modifier = Modifier.applySkeleton(variant = SkeletonShape.PercentageOffVoucher, visible = true),
                style = JetTheme.typography.caption
            )
        }
    }

    /**
     * The children are identical to skeletonPreview; only the Surface container is added around
     * them.
     */
    public val surfacePreview: @Composable () -> Unit = {
        Surface(content = skeletonPreview)
    }
}
