package flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How a [FlowRow] aligns the items of one line against each other. */
enum class VerticalArrangement(internal val alignment: Alignment.Vertical) {
    Top(Alignment.Top),
    Center(Alignment.CenterVertically),
    Bottom(Alignment.Bottom),
}

/**
 * Lays its items out in a row that wraps onto new lines: [itemSpacing] between items of a line,
 * [verticalItemSpacing] between lines.
 */
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    verticalArrangement: VerticalArrangement = VerticalArrangement.Top,
    verticalItemSpacing: Dp = 0.dp,
    itemSpacing: Dp = 0.dp,
    content: @Composable FlowRowScope.() -> Unit,
) {
    androidx.compose.foundation.layout.FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalItemSpacing),
        itemVerticalAlignment = verticalArrangement.alignment,
        content = content,
    )
}
