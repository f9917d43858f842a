/*
 * Holds two composable lambdas: one fills a flow row with repeated icons, and the other renders a
 * showcase from fixed sample figures.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues

internal object WeldeTorShowcaseComposables {
    /**
     * Draws five basket icons tinted with the foreground colour, each followed by a 2 dp gap, so a
     * gap also trails the last icon.
     */
    val flowRowLambdaContent: @Composable FlowRowScope.() -> Unit = {
        for (index in 0 until 5) {
            // A null content description leaves each icon without an accessibility label.
            Image(
                    painterResource(PieIconIds.ic_pie_bag_basket_bag_large),
                    null,
                    colorFilter = ColorFilter.tint(JetThemeValues.colors.foreground)
            )
            Spacer(Modifier.width(2.dp))
        }
    }

    val showcaseLambdaContent: @Composable () -> Unit = {
        WeldeTorShowcase(
                WeldeTorShowcaseData(
                        11,
                        "₹90.00",
                        "₹9.00"
                )
        )
    }
}
