/*
 * Lays out shimmer-filled boxes that stand in for the order status content while it loads. It
 * stacks two header bars in a column, then a row holding a small leading icon block, three text
 * bars and a larger trailing block. Every placeholder is an empty Box whose background is painted
 * with shimmerBrush() in a theme shape, so the dp sizes and theme spacings alone fix the
 * skeleton's geometry.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvalio.orders.ui.orderdetails.composable.shimmerBrush
import app.theme3.JetThemeValues
import app.theme.JetBridgeTheme

// Shimmer placeholders shaped like the order status content while it loads.
@Composable
internal fun OrderStatusLoadingComponent(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so fillMaxWidth and the contentSpacing padding are
    // chained after whatever the caller passes in.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                all = JetThemeValues.spacings.contentSpacing,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each bar makes its own shimmerBrush() call inside its background, and since the Box has
        // no content, its height and width alone decide its size.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(230.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = JetThemeValues.shapes.textShape,
                ),
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.textSpacing))

        // The second header bar is taller (36dp) and narrower (180dp) than the first (24dp by
        // 230dp).
        Box(
            modifier = Modifier
                .height(36.dp)
                .width(180.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = JetThemeValues.shapes.textShape,
                ),
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.sectionSpacing))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With Alignment.Top, each child's own top padding sets where it starts: this icon
            // block is pushed down by sectionSpacing, while the text column and trailing block use
            // rowTopSpacing.
            Box(
                modifier = Modifier
                    .padding(top = JetThemeValues.spacings.sectionSpacing)
                    .size(24.dp)
                    .background(
                        brush = shimmerBrush(),
                        shape = JetThemeValues.shapes.iconShape,
                    ),
            )

            Spacer(modifier = Modifier.width(JetThemeValues.spacings.contentSpacing))

            // weight(1f) gives this column the width left after the icon, the spacer and the
            // trailing block are measured, which pushes the trailing block to the row's end; fixed
            // bar widths are clamped to that space, e.g. a 230dp bar in a 200dp column draws 200dp
            // wide.
            Column(
                modifier = Modifier
                    .padding(
                        top = JetThemeValues.spacings.rowTopSpacing,
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(
                    space = JetThemeValues.spacings.textSpacing,
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .height(28.dp)
                        .width(180.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = JetThemeValues.shapes.textShape,
                        ),
                )

                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(230.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = JetThemeValues.shapes.textShape,
                        ),
                )

                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(150.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = JetThemeValues.shapes.textShape,
                        ),
                )
            }

            // The wrapper repeats the text column's rowTopSpacing so the 40dp block's top lines up
            // with the first text bar, and propagateMinConstraints = false lets the inner Box keep
            // its 40dp size.
            Box(
                modifier = Modifier
                    .padding(
                        top = JetThemeValues.spacings.rowTopSpacing,
                    ),
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false,
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            brush = shimmerBrush(),
                            shape = JetThemeValues.shapes.iconShape,
                        ),
                )
            }
        }
    }
}

/**
 * Renders the skeleton with the default modifier inside JetBridgeTheme(true).
 */
@Preview(showBackground = true)
@Composable
private fun OrderStatusLoadingComponentPreview() {
    JetBridgeTheme(true) {
        OrderStatusLoadingComponent()
    }
}
