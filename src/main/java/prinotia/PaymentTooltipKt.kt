/*
 * Wraps caller content in a tooltip that opens on click and shows the given message, with a
 * dismiss icon and a preferred position below and to the right. The tooltip box sits at the top
 * start of a Box that takes the caller's modifier, all inside JetBridgeTheme(true).
 */
package prinotia

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.PieTooltipBox
import com.privomex.pie2.components.PressType
import com.privomex.pie2.components.TooltipDismissIcon
import com.privomex.pie2.components.TooltipParams
import com.privomex.pie2.components.TooltipPlacement
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun PaymentTooltip(message: String, modifier: Modifier = Modifier, content: @Composable MutableInteractionSource.() -> Unit) {
    JetBridgeTheme(true) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The content lambda is passed on unchanged, so its MutableInteractionSource receiver
            // is whatever PieTooltipBox supplies.
            PieTooltipBox(
                TooltipParams(
                    message,
                    dismissIcon = TooltipDismissIcon("close"),
                    preferredPosition = TooltipPlacement.BottomRight,
                    trigger = PressType.Click
                ),
                content = content
            )
        }
    }
}
