/*
 * Holds the prompts and content description for an animated placeholder, with timing defaults of
 * 200 and 1500 when these are omitted.
 */
package ui.prompts

import app.linkify.UiText

data class AnimatedPlaceholderData(
    val prompts: List<UiText>,
    val contentDescription: UiText,
    val promptsMemoryCount: Int = 0,
    val animationDuration: Int = 200,
    val delayBetweenPromptsInMillis: Long = 1500,
)
