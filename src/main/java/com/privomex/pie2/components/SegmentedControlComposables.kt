/*
 * Renders a preview column of PieSegmentedControl instances, grouped by SizeMode. Each group
 * starts with a heading showing the mode's name. For every TooltipSize it then shows an enabled
 * two-segment control and a disabled four-segment control. The SizeMode feeds the control's width
 * and the TooltipSize its size. The public segmentedControlSurface wraps this content in a
 * Surface. Selection callbacks go to two private handlers with empty bodies.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import drawables.PieIconIds
import app.theme3.AppTheme

/**
 * Holds the segmented-control preview content and its selection handlers.
 */
object SegmentedControlComposables {

    /**
     * Items sit in a plain Column with item spacing, so every control is composed at once. The
     * total number of controls is 2 × SizeMode count × TooltipSize count. For example, 2 size
     * modes and 3 tooltip sizes give 12 controls and 2 headings.
     */
    private val segmentedControlContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // One heading per SizeMode entry, followed by that mode's controls in TooltipSize
            // declaration order.
            SizeMode.entries.forEach { variant ->
                Text(text = variant.name, style = AppTheme.typography.heading, color = AppTheme.colors.textDefault)
                // Here size is the TooltipSize. The SizeMode is variant and is passed as the
                // control's width.
                TooltipSize.entries.forEach { size ->
                    PieSegmentedControl(
                    segments = listOf(
                        SegmentedControlSegment(
                            label = "Multi-Line Label",
                            icon = IconContent.DecorativeIcon(
                                painter = painterRes(PieIconIds.ic_pie_travel_transport_bike),
                            ),
                        ),
                        SegmentedControlSegment(
                            label = "Multi-Line Label",
                            icon = IconContent.DecorativeIcon(
                                painter = painterRes(PieIconIds.ic_pie_bag_basket_bag),
                            ),
                        ),
                    ),
                    width = variant,
                    onSelectedIndexChange = {onFirstSegmentChange(it)},
                    size = size,
                    )
                    // The second control has four segments and enabled = false, so each width and
                    // size pair is also shown in its disabled state. Its index changes go to
                    // onSecondSegmentChange, not the first handler.
                    PieSegmentedControl(
                        segments = listOf(
                            SegmentedControlSegment(
                                label = "Multi-Line Label",
                                icon = IconContent.DecorativeIcon(
                                    painter = painterRes(PieIconIds.ic_pie_travel_transport_bike),
                                ),
                            ),
                            SegmentedControlSegment(
                                label = "Multi-Line Label",
                                icon = IconContent.DecorativeIcon(
                                    painter = painterRes(PieIconIds.ic_pie_bag_basket_bag),
                                ),
                            ),
                            SegmentedControlSegment(
                                label = "Multi-Line Label",
                                icon = IconContent.DecorativeIcon(
                                    painter = painterRes(PieIconIds.ic_pie_restaurant_collect),
                                ),
                            ),
                            SegmentedControlSegment(
                                label = "Multi-Line Label",
                                icon = IconContent.DecorativeIcon(
                                    painter = painterRes(PieIconIds.ic_pie_restaurant_collect),
                                ),
                            ),
                        ),
                        width = variant,
                        onSelectedIndexChange = {onSecondSegmentChange(it)},
                        enabled = false,
                        size = size,
                    )
                }
            }
        }
    }

    /**
     * Public entry point that places the preview column inside a Material Surface.
     */
    val segmentedControlSurface: @Composable () -> Unit = {
        Surface(content = segmentedControlContent)
    }

    /**
     * Receives the selected index from the enabled two-segment controls; the body is empty.
     */
    private fun onFirstSegmentChange(index: Int) {
    }

    /**
     * Receives the selected index from the disabled four-segment controls; the body is empty.
     */
    private fun onSecondSegmentChange(index: Int) {
    }
}
