/*
 * Holds a preview composable that renders TorroZaItemSelectionList with the sample data, adapted
 * into the list UI model.
 */
package app.torroza.selection

import androidx.compose.runtime.Composable
import app.helpcontext.model.HeaderIcon
import kotlinx.collections.immutable.toImmutableList

object TorroZaSelectionSingletons {
    /**
     * Each item is wrapped in ItemDisplayData before the list is made immutable. The icon is a
     * fixed HeaderIcon, and onActionClicked ignores clicks, so the preview is static.
     */
    val torroZaItemSelectionPreviewContent: @Composable () -> Unit = {
        val sampleTorroZa = createSampleTorroZa()
        TorroZaItemSelectionList(
            uiModel = TorroZaItemSelectionListUiModel(
                sampleTorroZa.header,
                HeaderIcon("celebrate-1-large", ""),
                sampleTorroZa.body,
                sampleTorroZa.items
                    .map { item -> ItemDisplayData(item = item) }.toImmutableList(),
                sampleTorroZa.actions,
                sampleTorroZa.placeholderTextReplacement
            ),
            onActionClicked = { }
        )
    }
}
