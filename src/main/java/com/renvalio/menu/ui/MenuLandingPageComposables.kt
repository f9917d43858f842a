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
import tablayout.JetTabLayoutShimmer
import theme.JetTheme

object MenuLandingPageComposables {

    val rowSkeletonLambda: @Composable () -> Unit = {
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight makes the tab shimmer take all the width left after the gap and the
            // fixed-size square.
            JetTabLayoutShimmer(Modifier.weight(1f))
            Spacer(Modifier.width(JetTheme.spacings.itemGap().dp()))
            // This is a square of skeletonSize on each side, centred vertically even though the
            // row aligns its children to the top.
            PieSkeleton(
                DpSize(
                    JetTheme.spacings.skeletonSize().dp(),
                    JetTheme.spacings.skeletonSize().dp()
                ),
                true,
                Modifier.align(Alignment.CenterVertically),
                shape = SkeletonShape.Rounded
            )
        }
    }

    /**
     * This renders nothing.
     */
    val placeholderLambda: @Composable () -> Unit = {}
}
