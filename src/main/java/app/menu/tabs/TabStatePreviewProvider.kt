package app.menu.tabs

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import tabmodel.TabData
import tabmodel.TabServiceKind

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
                                id = 0,
                                icon = TabIcons.closed,
                                text = "Off",
                                tabState = TabServiceKind.CURRENTLY_CLOSED
                        ),
                        TabData(
                                id = 1,
                                icon = TabIcons.front,
                                text = "Front",
                                tabState = TabServiceKind.AVAILABLE
                        ),
                        TabData(
                                id = 2,
                                icon = TabIcons.windmill,
                                text = "Windmill",
                                tabState = TabServiceKind.UNAVAILABLE
                        ),
                )
        )
}
