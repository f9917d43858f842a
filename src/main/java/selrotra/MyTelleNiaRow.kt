/*
 * Lays out stamp-card items in one horizontal row. The list, both formatters and the click
 * callback pass unchanged to MyTelleNiaItemRender, which does the drawing inside this row's scope.
 */
package selrotra

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.rewards.composable.Defaults
import app.theme3.JetThemeValues
import weldetor.WeldeTorState
import java.time.Instant

@Composable
fun MyTelleNiaRow(
    items: List<WeldeTorState>,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
) {
    // IntrinsicSize.Max makes the row as tall as its tallest child's maximum intrinsic height.
    Row(
        modifier = Modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
        verticalAlignment = Alignment.Top,
    ) {
        // widthIn sets the minimum width to the shared column width. weight with fill = false lets
        // the item take up to its share of leftover width without being stretched to fill it.
        MyTelleNiaItemRender(
            items,
            moneyFormatter,
            dateFormatter,
            { onWeldeTorClicked(it) },
            Modifier.widthIn(min = Defaults.columnMaxWidth).weight(1f, fill = false),
        )
    }
}
