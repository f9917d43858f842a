/*
 * Keeps three composable lambdas in one object, so each is built once and the same instance can
 * fill any @Composable () -> Unit slot.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.assistant4.AppDrawables
import androidx.compose.foundation.shape.CircleShape

object AssistantChatButtonSingletons {
    val assistantChatButtonLambda: @Composable () -> Unit = {
        AssistantChatButton()
    }
    val realtimeChatButtonLambda: @Composable () -> Unit = {
        RealtimeChatButton()
    }
    /**
     * Draws the waveform drawable as an icon clipped to a circle, with a fixed accessibility
     * label.
     */
    val realtimeCallIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(AppDrawables.waveform),
            contentDescription = "Realtime Call",
            modifier = Modifier.clip(CircleShape)
        )
    }
}
