/*
 * Voice animation choices: Off, Auto, three preset strengths, and Custom, which carries its own
 * Float level.
 */
package com.privomex.assistant.sdk.ui.prompt

sealed class VoiceAnimationMode {
    data object Off : VoiceAnimationMode()

    data object Auto : VoiceAnimationMode()

    data object Subtle : VoiceAnimationMode()

    data object Normal : VoiceAnimationMode()

    data object Lively : VoiceAnimationMode()

    data class Custom(
        val level: Float,
    ) : VoiceAnimationMode()
}
