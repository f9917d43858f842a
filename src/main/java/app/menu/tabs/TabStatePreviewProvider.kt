/*
 * Feeds Compose previews a single list of three tabs covering the closed, selected delivery and
 * unavailable kinds, so the styling for each kind can be seen side by side. Each tab has a fixed
 * icon, a plain-string title and no subtitles.
 */
package app.menu.tabs

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.UiText
import app.menu.model.TabData
import app.menu.model.TabServiceKind
import drawables.PieIconIds

internal class TabStatePreviewProvider : PreviewParameterProvider<List<TabData>> {
    /**
     * The getter builds a new sequence on every read, and the sequence has one element, so a
     * preview using this provider renders once with all three tabs.
     */
    override val values: Sequence<List<TabData>>
        get() = sequenceOf(
                listOf(
                        TabData(
                                serviceKind = TabServiceKind.CURRENTLY_CLOSED,
                                isSelected = false,
                                icon = PieIconIds.ic_pie_alert_info_info_circle,
                                title = UiText.fromString("Off"),
                                subtitles = null
                        ),
                        TabData(
                                serviceKind = TabServiceKind.DELIVERY,
                                isSelected = true,
                                icon = PieIconIds.ic_pie_travel_transport_bike,
                                title = UiText.fromString("Front"),
                                subtitles = null
                        ),
                        TabData(
                                serviceKind = TabServiceKind.UNAVAILABLE,
                                isSelected = false,
                                icon = PieIconIds.ic_pie_bag_basket_basket,
                                title = UiText.fromString("Windmill"),
                                subtitles = null
                        ),
                )
        )
}
