package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.JetTheme

/**
 * Assistant HTML message which displays the text using a typewriter effect.
 *
 * @param initiallyComplete Initial completion state; when true the extra content is shown from the start
 * @param animate Whether the typing effect should play
 * @param messageText Message text to display
 * @param onComplete Invoked once the entire message has been displayed
 * @param jumpToBottom Counter handed to the typing text and incremented once typing completes, so parent containers
 * can snap their scroll to the bottom
 * @param widthFraction Fraction of the parent max width to use when laying out the speech bubble
 * @param bottomContent Composable revealed below the speech bubble with an animation once the entire text is displayed
 * @param topContent Composable revealed inside the speech bubble, below the text, with an animation once the entire
 * text is displayed
 * @param onLinkClick Callback from any links in the HTML message
 */
@Composable
fun AnimatedAssistantContentHtmlMessage(
    initiallyComplete: Boolean,
    animate: Boolean,
    messageText: String,
    onComplete: () -> Unit,
    jumpToBottom: MutableState<Long>,
    widthFraction: Float = 0.9f,
    bottomContent: (@Composable () -> Unit)? = null,
    topContent: (@Composable () -> Unit)? = null,
    onLinkClick: (String) -> Unit = { },
) {
    // Keyed on initiallyComplete, so a new value for it resets typingDone. Otherwise the flag
    // keeps whatever the finished typing set.
    var typingDone by remember(initiallyComplete) { mutableStateOf(initiallyComplete) }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        AssistantMessageBubble(
            widthFraction = widthFraction,
        ) {
            SelectionContainer {
                TypingEffectHtmlText(
                    messageText,
                    animate,
                    jumpToBottom,
                    {
                        onComplete()
                        // Incremented after onComplete, so any parent that reads this counter sees
                        // a new value and can snap its scroll to the bottom.
                        jumpToBottom.value = (jumpToBottom.value + 1)
                        // Flipping this reveals topContent and bottomContent together, each with
                        // its own enter animation.
                        typingDone = true
                    },
                    onLinkClick,
                )
            }
            AnimatedVisibility(
                visible = topContent != null && typingDone,
            ) {
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxWidth()) {
                    // The visible condition already excludes null, but the parameter is still a
                    // nullable type, so the call needs this check.
                    if (topContent != null) topContent()
                }
            }
        }
        // Sits outside the bubble, so bottomContent appears below the speech bubble rather than
        // inside it.
        AnimatedVisibility(
            visible = bottomContent != null && typingDone,
        ) {
            if (bottomContent != null) bottomContent()
        }
    }
}

@Composable
private fun AnimatedAssistantContentHtmlMessagePreview() {
    // Remembered so the counter survives recomposition of the preview.
    val jumpToBottom = remember { mutableStateOf(0L) }
    JetTheme {
        AnimatedAssistantContentHtmlMessage(
            initiallyComplete = false,
            animate = true,
            messageText = "<b>Homer</b> Simpson is <i>funny</i>. He likes <a href='bacooooon'>bacon</a>",
            { },
            jumpToBottom = jumpToBottom,
            onLinkClick = { print ("uri: $it")},
        )
    }
}
