/*
 * Draws the loading placeholder for a basket reorder as four stacked skeleton rows. Each row is a
 * spacer, a row of two fixed-size skeleton blocks, a second spacer and an inset divider.
 * BasketReorderProgressShimmer is the only public entry point. It repeats the private row shimmer,
 * which calls the details shimmer, and a private preview wraps it in the app theme. Vertical gaps
 * and horizontal insets all come from JetTheme spacings.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.privomex.pie.components.Emphasis
import com.privomex.pie.components.PieDivider
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.PieSkeletonTokens
import com.privomex.pie.components.SkeletonShape
import theme.JetTheme

@Composable
private fun BasketItemDetailsShimmer() {
    Row(
        modifier = Modifier
            .padding(horizontal = JetTheme.spacings.horizontal.value)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The wide 232 by 20 dp block sits directly beside the 78 dp block, since
        // Arrangement.Start adds no gap. Together they span 310 dp inside the padding.
        PieSkeleton(
            size = DpSize(232.dp, 20.dp),
            visible = true,
            emphasis = Emphasis.Strong,
            variant = SkeletonShape.FreeDeliveryVoucher(PieSkeletonTokens.defaultBoxShape),
        )
        PieSkeleton(
            size = DpSize(78.dp, 20.dp),
            visible = true,
            emphasis = Emphasis.Strong,
            variant = SkeletonShape.FreeDeliveryVoucher(PieSkeletonTokens.defaultBoxShape),
        )
    }
}

@Composable
private fun BasketItemShimmer() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(JetTheme.spacings.verticalSpacing.value))

        BasketItemDetailsShimmer()

        Spacer(Modifier.height(JetTheme.spacings.verticalSpacing.value))

        // The divider uses the same horizontal inset as the details row, so both line up at the
        // same edges.
        PieDivider(
            modifier = Modifier.padding(
                horizontal = JetTheme.spacings.horizontal.value,
            ),
        )
    }
}

@Composable
fun BasketReorderProgressShimmer(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .testTag("TAG_BASKET_REORDER_PROGRESS"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row count is fixed at four and does not depend on how many items the basket holds.
        repeat(4) { BasketItemShimmer() }
    }
}

/**
 * Renders the shimmer inside JetBridgeTheme so it can be seen in a preview.
 */
@Composable
private fun ShimmerPreview() {
    JetBridgeTheme {
        BasketReorderProgressShimmer()
    }
}
