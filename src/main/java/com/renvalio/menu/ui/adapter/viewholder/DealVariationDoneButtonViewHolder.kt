/*
 * Hosts the deal variation done button in a ComposeView, and the button's enabled state is pushed
 * in through EnabledView.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import app.menu.itemselector.DealVariationDoneButton
import app.menu.itemselector2.EnabledView
import app.theme.JetBridgeTheme

class DealVariationDoneButtonViewHolder(
    private val onDoneButtonClickListener: () -> Unit,
    private val composeView: ComposeView
) : BaseViewHolder(composeView), EnabledView {
    override fun setEnabled(isEnabled: Boolean) {
        // Content is set only here, so nothing renders until setEnabled runs, and each call
        // replaces the whole composition.
        composeView.setContent {
            JetBridgeTheme(true) {
                DealVariationDoneButton(
                    enabled = isEnabled,
                    onDoneButtonClickListener = { onDoneButtonClickListener() }
                )
            }
        }
    }
}
