package com.privomex.assistant.sdk.ui.consent

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState

internal class CounterIncrementCoroutine(
    private val assistiveText: PagerState,
) {
    /**
     * Targets currentPage + 1, so with page 2 the animation goes to 3.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Animates to the page after the current one
        assistiveText.animateScrollToPage(assistiveText.currentPage + 1)
    }
}
