/*
 * Renders an assistant reply as one bubble of selectable text with a typing effect, then reveals
 * optional footer and extra content once typing completes. Completion flows from
 * TypingEffectText's callback, which notifies the caller, bumps the shared jumpToBottom counter
 * and sets the local isVisible flag that drives the spacer and both AnimatedVisibility blocks.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("LongParameterList")
@Composable
internal fun AnimatedAssistantContentMessage(
    initiallyVisible: Boolean,
    animateText: Boolean,
    messageText: String,
    onComplete: () -> Unit,
    jumpToBottom: MutableState<Long>,
    maxWidthFraction: Float = 0.9f,
    extraContent: (@Composable () -> Unit)? = null,
    footerContent: (@Composable () -> Unit)? = null,
) {
    // Footer and extra content are shown once the typing effect has completed
    var isVisible by remember(initiallyVisible) { mutableStateOf(initiallyVisible) }
    // Because isVisible is remembered with initiallyVisible as its key, a change to that argument
    // resets the flag to the new value and discards any reveal that completed typing already made.
    Column(horizontalAlignment = Alignment.Start) {
        AssistantMessageBubble(widthFraction = maxWidthFraction, position = ItemPosition.SINGLE) {
            SelectionContainer {
                // The callback first runs the caller's onComplete, then increments jumpToBottom so
                // anything observing that counter sees a new value, and only then reveals the
                // footer and extras.
                TypingEffectText(
                    messageText = messageText,
                    typingRequired = animateText,
                    jumpToBottom = jumpToBottom,
                    onTypingComplete = {
                        onComplete()
                        jumpToBottom.value++
                        isVisible = true
                    },
                )
            }
        }
        // The spacer is not animated, so the 8dp gap appears at once while the footer animates in;
        // with no footer there is no gap.
        if (footerContent != null && isVisible) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        AnimatedVisibility(
            visible = footerContent != null && isVisible,
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                footerContent?.invoke()
            }
        }
        // Extra content gets no spacer or full-width box, so it sits directly below the footer, or
        // the bubble, at its own width.
        AnimatedVisibility(
            visible = extraContent != null && isVisible,
        ) {
            extraContent?.invoke()
        }
    }
}
