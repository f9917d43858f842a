package com.privomex.assistant.sdk.ui.consent

import kotlinx.coroutines.CoroutineScope
import pager.AssistiveTextVariant

internal class CounterIncrementCoroutine(
    private val assistiveText: AssistiveTextVariant,
) {
    /**
     * Targets count + 1, so with count 2 the animation goes to 3.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Animates to the page after the current one
        assistiveText.animateTo(assistiveText.count + 1)
    }
}
