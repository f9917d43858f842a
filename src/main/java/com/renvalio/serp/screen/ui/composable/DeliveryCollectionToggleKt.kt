/*
 * Renders a two-segment control that switches between delivery and collection, plus a preview of
 * it. The toggle builds both segments from icons and string resources, picks the highlighted one
 * from isDelivery, and passes a remembered handler. When a segment is chosen, the handler plays a
 * soft haptic on the current view, then launches the suspend callback in a composition-scoped
 * coroutine with the negated mode.
 */
package com.renvalio.serp.screen.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.haptics.HapticPattern
import kotlinx.coroutines.launch
import resources.R
import segmentedcontrol.JetSegmentedControlWithVariableWidth
import segmentedcontrol.SegmentData
import segmentedcontrol.SegmentedControlVariant
import app.haptics2.playPattern

/**
 * The preview passes segment1 as three, the slot where the real toggle passes its selected
 * segment, so delivery shows as chosen.
 */
@Preview
@Composable
private fun DeliveryCollectionPreview() {
    val segment1 =
        SegmentData(
            iconResId = drawables.PieIconIds.ic_pie_travel_transport_bike,
            title = stringResource(R.string.delivery_toggle_title),
            null,
        )
    val segment2 =
        SegmentData(
            iconResId = drawables.PieIconIds.ic_pie_restaurant_pick_up,
            title = stringResource(R.string.collection_toggle_title),
            null,
        )

    JetSegmentedControlWithVariableWidth(
        firstSegment = segment1,
        buttonTwo = segment2,
        three = segment1,
        onSegmentSelected = {
            // No-Op
        },
    )
}

@Composable
fun DeliveryCollectionToggle(
    isDelivery: Boolean,
    modifier: Modifier = Modifier,
    onSegmentSelected: suspend (Boolean) -> Unit,
) {
    // The third positional argument of both segments is null.
    val segment1 =
        SegmentData(
            iconResId = drawables.PieIconIds.ic_pie_travel_transport_bike,
            title = stringResource(R.string.delivery_toggle_title),
            null,
        )
    val segment2 =
        SegmentData(
            iconResId = drawables.PieIconIds.ic_pie_restaurant_pick_up,
            title = stringResource(R.string.collection_toggle_title),
            null,
        )
    val view = LocalView.current
    val coroutineScope = rememberCoroutineScope()

    // True selects the delivery segment and false selects the collection segment.
    val selectedSegment = if (isDelivery) segment1 else segment2
    // Any selection plays a haptic and reports the opposite of the current mode
    val segmentSelectedHandler: (SegmentData) -> Unit =
        remember(view, coroutineScope, onSegmentSelected, isDelivery) {
            {
                view.playPattern(HapticPattern.Soft)
                // A launch is needed because the callback is suspend. The scope is cancelled when
                // this composable leaves composition.
                coroutineScope.launch {
                    onSegmentSelected(!isDelivery)
                }
            }
        }
    // Fixed widths and the REGULAR variant are used on both top and bottom.
    JetSegmentedControlWithVariableWidth(
        firstSegment = segment1,
        buttonTwo = segment2,
        three = selectedSegment,
        onSegmentSelected = segmentSelectedHandler,
        modifier = modifier,
        useVariableWidth = false,
        topVariant = SegmentedControlVariant.REGULAR,
        bottomVariant = SegmentedControlVariant.REGULAR,
    )
}
