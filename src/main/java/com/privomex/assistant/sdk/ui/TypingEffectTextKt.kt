/*
 * Shows a message either in full or word by word, bumping a shared counter after each word and
 * calling a callback once every word is shown.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import kotlin.random.Random
import app.theme3.JetThemeValues

@Composable
fun TypingEffectText(
    messageText: String,
    typingRequired: Boolean = true,
    jumpToBottom: MutableState<Long>,
    onTypingComplete: () -> Unit = {}
) {
    if (typingRequired) {
        // State to track displayed text segments
        var displayedText by remember(messageText) { mutableStateOf("") }

        // Effect to update the displayed text incrementally
        LaunchedEffect(messageText) {
            // Splitting on single spaces keeps empty pieces, so "a  b" gives a, empty, b and is
            // shown as "a  b " with a trailing space.
            val words = messageText.split(" ")

            for (word in words) {
                displayedText += "$word "

                delay(Random.nextLong(5, 60)) // Adjust typing speed here
                jumpToBottom.value += 1
            }

            // Runs only if the loop finishes; leaving composition or a new messageText cancels the
            // effect during a delay first.
            onTypingComplete()
        }

        Text(
            text = displayedText,
            color = JetThemeValues.colors.messageTextColor,
            style = JetThemeValues.typography.bodyMedium
        )
    } else {
        Text(
            text = messageText,
            color = JetThemeValues.colors.messageTextColor,
            style = JetThemeValues.typography.bodyMedium
        )
    }
}
