/*
 * Shows the regions in a modal bottom sheet, with a pull-tab header, no title, and each region
 * drawn as a RegionListItem. The sheet keeps no selection of its own. A row appears selected only
 * when its code equals selectedCountry, and a tap reports that code through onChange. The caller
 * must pass a new selectedCountry for the check mark to move.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.phone.region.Region
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.theme3.JetThemeValues

@Composable
fun RegionsBottomSheet(
        regions: List<Region>,
        modifier: Modifier = Modifier,
        selectedCountry: String? = null,
        onChange: (String) -> Unit = {},
        onDismiss: () -> Unit = {},
        onAction: () -> Unit = {},
) {
    val headerData =
            BottomSheetHeader(
                    controls = BottomSheetHeader.SheetControls.PullTabControls,
                    title = BottomSheetHeader.SheetTitle.NoTitle,
            )
    // Dismissal is routed to onDismiss and closing to onAction, so callers can tell the two apart.
    val state =
            rememberPieBottomSheetState(
                    onDismiss = onDismiss,
                    onClose = onAction,
            )

    PieBottomSheetModal(
            header = headerData,
            modifier = modifier,
            state = state,
    ) {
        itemsIndexed(
                items = regions,
        ) { index, item ->
            RegionListItem(
                    item = item,
                    modifier = Modifier.then(
                            if (index == 0) {
                                Modifier.padding(
                                        top = JetThemeValues.spacings.medium)
                            } else {
                                Modifier
                            }
                    ),
                    selected = item.code == selectedCountry,
                    onClick = { onChange(item.code) }
            )
            // Dividers go only between rows. With three regions, indices 0 and 1 get one and index
            // 2 gets none.
            if (index < regions.lastIndex) {
                PieDivider(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
