/*
 * Lays out WeldeTorState items in one start-aligned column, handing the whole list, both
 * formatters and the click callback to MyTelleNiaItemRender.
 */
package selrotra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import weldetor.WeldeTorState
import app.theme3.JetThemeValues
import java.time.Instant

@Composable
fun MyTelleNiaStack(
    items: List<WeldeTorState>,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit
) {
    // Gaps between children come from the theme's item spacing, not a fixed size.
    Column(
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Clicks pass through a wrapping lambda that forwards the clicked state unchanged.
        MyTelleNiaItemRender(
            items = items,
            moneyFormatter = moneyFormatter,
            dateFormatter = dateFormatter,
            onWeldeTorClicked = { onWeldeTorClicked(it) }
        )
    }
}
