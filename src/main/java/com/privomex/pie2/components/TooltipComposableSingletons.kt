/*
 * Holds one composable lambda that draws a sample tooltip on a Surface, with a fixed title, body,
 * action, close icon and wrap-content width.
 */
package com.privomex.pie2.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.ui.AccessibleAction
import app.ui.emptyAction

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
object TooltipComposableSingletons {
    val tooltipPreview: @Composable () -> Unit = @Composable {
        Surface {
            // Content is called with null first, BottomCentre placement and the same emptyAction
            // that the tooltip's own action uses.
            TooltipData(
                title = "Tooltip title",
                body = "Something cool",
                action = AccessibleAction("Action", emptyAction),
                dismissIcon = TooltipDismissIcon("close"),
                width = ContentWidth2.WrapContent,
            ).Content(null, TooltipPlacement.BottomCentre, emptyAction)
        }
    }
}
