package app.menu.tabs

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.linkify.UiText
import app.menu.model.TabData
import app.menu.model.TabServiceKind

/**
 * Supplies a single list, so one preview receives all three states together: closed, available and
 * unavailable.
 */
internal class TabStatePreviewProvider : PreviewParameterProvider<List<TabData>> {
    /**
     * A getter, so each read builds fresh TabData lists.
     */
    override val values: Sequence<List<TabData>>
        get() = sequenceOf(
                listOf(
                        TabData(
                                serviceKind = TabServiceKind.CURRENTLY_CLOSED,
                                isSelected = false,
                                icon = TabIcons.closed,
                                title = UiText.fromString("Off"),
                                subtitles = null
                        ),
                        TabData(
                                serviceKind = TabServiceKind.DELIVERY,
                                isSelected = true,
                                icon = TabIcons.front,
                                title = UiText.fromString("Front"),
                                subtitles = null
                        ),
                        TabData(
                                serviceKind = TabServiceKind.UNAVAILABLE,
                                isSelected = false,
                                icon = TabIcons.windmill,
                                title = UiText.fromString("Windmill"),
                                subtitles = null
                        ),
                )
        )
}
