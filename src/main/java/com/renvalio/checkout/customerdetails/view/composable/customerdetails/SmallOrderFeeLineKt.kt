/*
 * Draws a row holding a 20 by 20 dp info icon and reports taps on that icon through two callbacks.
 * A tap runs onFeeInfoClicked, which first asks for the SMALL_ORDER_FEE_INFO route and then passes
 * true to the toggle callback. Both callbacks default to functions that do nothing, so the
 * composable can be shown without any wiring.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import customerdetails.nav.CustomerDetailsRoutes
import drawables.PieIconIds
import app.theme3.JetThemeValues

@Composable
fun SmallOrderFeeLine(
    modifier: Modifier = Modifier,
    onRouteSelected: (CustomerDetailsRoutes) -> Unit = ::ignoreRouteSelection,
    onToggled: (Boolean) -> Unit = ::ignoreToggle,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In a Row with a single child, weight(1f) makes this inner row take the remaining width,
        // with extra-small end padding.
        Row(modifier = Modifier.weight(1f).padding(end = JetThemeValues.spacings.extraSmall), verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.size(JetThemeValues.spacings.small))
            // The test tag lets UI tests find and click the icon.
            IconCheckout(
                modifier = Modifier
                    .clickable { onFeeInfoClicked(onRouteSelected, onToggled) }
                    .testTag("small_order_fee_icon_tag"),
                vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_alert_info_info_circle),
                tint = JetThemeValues.colors.infoIcon,
                width = 20.dp,
                height = 20.dp,
            )
        }
    }
}

/**
 * Default route callback; it ignores its argument.
 */
private fun ignoreRouteSelection(it: CustomerDetailsRoutes) {}

/**
 * Default toggle callback; it ignores its argument.
 */
private fun ignoreToggle(it: Boolean) {}

private fun onFeeInfoClicked(
    onRouteSelected: (CustomerDetailsRoutes) -> Unit,
    onToggled: (Boolean) -> Unit,
) {
    // The route is sent before the toggle, so a caller always receives SMALL_ORDER_FEE_INFO first
    // and then true.
    onRouteSelected(CustomerDetailsRoutes.SMALL_ORDER_FEE_INFO)
    onToggled(true)
}
