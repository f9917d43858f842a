/*
 * Holds three composable lambdas as fixed values in an object, so callers can pass the same slot
 * content each time. Two of them are end-aligned caption texts read from string resources. The
 * third is a loading placeholder made of a tab shimmer and a circular skeleton.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.BadgeShape
import androidx.compose.ui.unit.dp
import com.privomex.tellenia.TelleNiaStrings
import theme.JetTheme
import app.theme3.AppTheme
import app.menu.tabs.JetTabLayoutShimmer

internal object LandingPageHeaderComposables {
    /**
     * Caption in the default text colour, aligned to the end of whatever width the caller gives
     * it.
     */
    val offerLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = TelleNiaStrings.stamp_cards_cashback_menu_widget_offer),
            style = AppTheme.typography.caption,
            textAlign = TextAlign.End,
            color = AppTheme.colors.textDefault,
        )
    }

    val pendingLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = TelleNiaStrings.stamp_cards_cashback_menu_widget_pending),
            style = AppTheme.typography.caption,
            textAlign = TextAlign.End,
            color = AppTheme.colors.textDefault,
        )
    }

    val skeletonLambda: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1 gives the shimmer all the width left after the spacer and the 40 by 40 dp
            // circle. The padding sits inside that weighted slot, insetting it by the large
            // spacing on top and the horizontal padding on both sides.
            JetTabLayoutShimmer(
                modifier = Modifier.weight(weight = 1f).padding(top = AppTheme.spacings.large, start = AppTheme.spacings.horizontalPadding, end = AppTheme.spacings.horizontalPadding)
            )
            Spacer(modifier = Modifier.size(JetTheme.spacings.itemGap.size))
            // Centred vertically in the row, overriding the row's Top alignment for this child
            // only; visible is fixed to true, so the skeleton always shows.
            PieSkeleton(
                size = DpSize(40.dp, 40.dp),
                modifier = Modifier.align(Alignment.CenterVertically),
                visible = true,
                variant = BadgeShape.Circle,
            )
        }
    }
}
