/*
 * Suspending text-change callback that picks the next ButtonState2 from the text length and
 * reports it.
 */
package com.privomex.pie2.components

import app.ui.ImmutableMarker

internal class SelectionAwareTextChangeLambda(
    private val state: ButtonState2,
    private val limit: CharacterLimit,
    private val onStateChange: (ButtonState2) -> Unit,
    private val defaultState: ButtonState2,
) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(text: CharSequence) {
        // Error is chosen only for an ImmutableMarker state under a soft limit. With maxCharacters
        // 10, 12 characters gives Error, while 10 characters gives defaultState.
        val newState =
            if (
                state is ImmutableMarker &&
                    limit is CharacterLimit.SoftCharacterLimit &&
                    text.length > limit.maxCharacters
            ) {
                ButtonState2.Error(limit.formatErrorMessage(text.length))
            } else defaultState
        // A state is reported on every call, even when it is unchanged.
        onStateChange(newState)
    }
}
