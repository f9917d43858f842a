/*
 * Wraps each of three bubble composables with its own private content lambda and exposes only the
 * result, so callers get a ready @Composable () -> Unit.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AssistantMessageBubbleSingletons {

    /**
     * The content field is declared below but is read only when this lambda runs, after the object
     * has finished initializing, so it is set by then.
     */
    val messageBubbleLambda: @Composable () -> Unit = {
        AssistantMessageBubble(
            content = messageBubbleContentLambda
        )
    }

    /**
     * Gives the bubble a fixed 24 dp empty box as its content, so it takes up space with nothing
     * drawn.
     */
    private val messageBubbleContentLambda: @Composable ColumnScope.() -> Unit = {
        // Placeholder content
        Box(
            modifier = Modifier.size(24.dp)
        )
    }


    val auxiliaryBubbleLambda: @Composable () -> Unit = {
        AssistantAuxiliaryMessageBubble(
            content = auxiliaryBubbleContentLambda
        )
    }

    private val auxiliaryBubbleContentLambda: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.size(24.dp)
        )
    }


    val developerBubbleLambda: @Composable () -> Unit = {
        AssistantDeveloperBubble(
            content = developerBubbleContentLambda
        )
    }

    private val developerBubbleContentLambda: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.size(24.dp)
        )
    }
}
