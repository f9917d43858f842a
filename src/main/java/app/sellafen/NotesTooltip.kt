/*
 * Wraps caller-supplied content in a tooltip that carries the basket item notes hint and shows as
 * soon as it is composed. The public composable nests JetBridgeTheme, a full-width box and
 * PieTooltipBox, and passes the caller's lambda straight through as the tooltip's anchor. A
 * private preview supplies a shared icon lambda.
 */
package app.sellafen

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.resources4.StringResources2 as StringResources
import com.privomex.pie2.components.PieTooltipBox
import com.privomex.pie2.components.TooltipData
import com.privomex.pie2.components.TooltipDismissIcon
import com.privomex.pie2.components.TooltipPosition
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * PieTooltipBox invokes the content lambda and supplies its InteractionSource argument.
 */
@Composable
fun NotesTooltip(
    modifier: Modifier = Modifier,
    content: @Composable ((InteractionSource) -> Unit)
) {
    JetBridgeTheme(true) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // isInitiallyVisible shows the hint without any user action, and the close icon lets
            // the user dismiss it.
            PieTooltipBox(
                tooltip = TooltipData(
                    body = stringResource(StringResources.basket_item_notes_tooltip),
                    dismissIcon = TooltipDismissIcon("close"),
                    isInitiallyVisible = true,
                    preferredPosition = TooltipPosition.BottomCentre
                ),
                content = content
            )
        }
    }
}

@Preview
@Composable
private fun NotesTooltipPreview() {
    NotesTooltip(
        content = NotesTooltipSingletons.notesTooltipIconLambda
    )
}
