/*
 * Shows a compact recenter-map floating button that fades in and out with visible. It reports two
 * events to its ui model: enabledPostAction each time visible turns true, and clickedPostAction on
 * every tap after the caller's onClick. A preview wraps it in the theme with no-op actions and
 * takes its visibility from a boolean provider.
 */
package welvavex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.order.model.OrderTrackingUiModel
import app.orders.preview.BooleanPreviewProvider
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ColorVariant
import com.privomex.pie2.components.FabStyle
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieFloatingActionButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

@Composable
fun TargetLocationFocusButton(
    visible: Boolean,
    uiModel: OrderTrackingUiModel.WelvaVexUiModel.RecenterButtonUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Runs once each time the button becomes visible; it is not tied to the
    // fade-in.
    LaunchedEffect(visible) {
        // When visible changes to false the effect restarts but does nothing, so hiding the button
        // fires no event.
        if (visible) {
            uiModel.enabledPostAction.invoke()
        }
    }
    AnimatedVisibility(
        modifier = modifier.padding(bottom = 16.dp),
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        PieFloatingActionButton(
            content = FabStyle.CompactFab(
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_location_location_target),
                    contentDescription = "Recenter map"
                ),
                size = FabStyle.ControlSize.XSmall
            ),
            onClick = {
                onClick.invoke()
                uiModel.clickedPostAction.invoke()
            },
            variant = ColorVariant.Inverse
        )
    }
}

/**
 * The provider supplies the visible values, so the button is previewed both shown and hidden.
 */
@Composable
private fun TargetLocationFocusButtonPreview(
    @PreviewParameter(BooleanPreviewProvider::class) visible: Boolean,
) {
    JetBridgeTheme(true) {
        TargetLocationFocusButton(
            visible = visible,
            uiModel = OrderTrackingUiModel.WelvaVexUiModel.RecenterButtonUiModel(
                enabledPostAction = {},
                clickedPostAction = {}
            )
        )
    }
}
