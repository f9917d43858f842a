/*
 * Shows a calorie intake message row by replacing the held ComposeView's content with themed
 * Compose UI on each bind.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import app.theme.JetBridgeTheme
import menu.widgets.CalorieIntakeMessage

/**
 * showSeparator is fixed per holder, so only the message id changes between binds.
 */
internal class CalorieIntakeMessageViewHolder(
    private val compose: ComposeView,
    private val showSeparator: Boolean
) : LandingPageViewHolder(compose) {

    fun bindMessage(messageStringId: Int) {
        compose.setContent {
            JetBridgeTheme {
                CalorieIntakeMessage(messageStringId, showSeparator)
            }
        }
    }
}
