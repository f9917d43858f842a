/*
 * Holds the connection-retry label as one shared lambda with a RowScope receiver, ready for any
 * content slot that expects row content.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings

internal object RealtimeEntitySceneSingletons {
    val retryTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(AssistantStrings.assistant_realtime_connection_retry))
    }
}
