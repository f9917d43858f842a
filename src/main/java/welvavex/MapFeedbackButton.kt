/*
 * Shows a compact floating button for reporting a problem with the map, driven entirely by a
 * feedback UI model. The composable emits nothing unless the model marks it visible. A click
 * passes the current Android Context to the model's action, so the caller decides what reporting
 * does. A preview renders the visible state with a no-op action inside the app theme.
 */
package welvavex

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ColorVariant
import com.privomex.pie2.components.FabStyle
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieFloatingActionButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import app.order.model.OrderTrackingUiModel
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme

@Composable
internal fun MapFeedbackButton(
    uiModel: OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel,
    modifier: Modifier = Modifier
) {
    // Returning early emits no layout at all, so the bottom padding is not applied and no space is
    // reserved.
    if (!uiModel.isVisible) return

    // The Context is read during composition because the click lambda runs outside composition and
    // cannot read LocalContext there.
    val context = LocalContext.current
    val fabStyle = FabStyle.CompactFab(
        icon = IconContent.AccessibleIcon(
            painter = painterRes(PieIconIds.ic_pie_alert_info_alert_triangle),
            contentDescription = stringResource(OrdersStrings.orders_report_issue_with_map)
        ),
        size = FabStyle.ControlSize.XSmall
    )

    PieFloatingActionButton(
        content = fabStyle,
        onClick = { uiModel.action(context) },
        variant = ColorVariant.Inverse,
        modifier = modifier.padding(bottom = 16.dp)
    )
}

@Preview
@Composable
private fun MapFeedbackButtonPreview() {
    JetBridgeTheme(true) {
        // The preview uses a no-op action, so clicking the button in the preview has no effect.
        MapFeedbackButton(
            uiModel = OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel(
                isVisible = true,
                action = {}
            )
        )
    }
}
