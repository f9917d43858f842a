/*
 * Holds composable lambdas for the menu landing page: a loading skeleton row made of a tab-bar
 * shimmer, a themed gap and a square skeleton box, plus an empty placeholder that draws nothing.
 */
package com.renvalio.menu.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.SkeletonShape
import app.menu.tabs.JetTabLayoutShimmer
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.PieSkeletonTokens
import theme.JetTheme

object MenuLandingPageComposables {

    val rowSkeletonLambda: @Composable () -> Unit = {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the shimmer all width left after the spacer and the fixed square,
            // which keeps the square at the row's end.
            JetTabLayoutShimmer(Modifier.weight(1f))
            Spacer(Modifier.width(JetTheme.spacings.itemGap.size))
            // This is a square of the tab bar's height (40dp) on each side, centred vertically even though the
            // row aligns its children to the top.
            PieSkeleton(
                DpSize(
                    40.dp,
                    40.dp
                ),
                true,
                Modifier.align(Alignment.CenterVertically),
                variant = SkeletonShape.FreeDeliveryVoucher(PieSkeletonTokens.defaultBoxShape)
            )
        }
    }

    /**
     * Renders nothing, for slots that need a composable but should stay empty.
     */
    val placeholderLambda: @Composable () -> Unit = {}
}
