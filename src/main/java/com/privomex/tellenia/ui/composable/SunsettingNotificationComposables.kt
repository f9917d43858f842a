package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable

/**
 * Collection of Composable previews for SunsettingNotification.
 */
internal object SunsettingNotificationComposables {

    /**
     * Dummy no-op function for use in previews.
     */
    private fun noOp() {}

    /** Preview Notification */
    val sunsettingNotificationPreview: @Composable () -> Unit = {
        SunsettingNotification({ noOp() })
    }
}
