package com.renvalio.menu.domain

import app.basket.display.TopUpTimerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import ui.prompts.TimerState

/**
 * Combines the top-up timer with the items-displayed state and applies the entrance delay.
 * Emits null when there is no timer or the timer has expired.
 */
class TopUpTimerEntranceUseCase(
    private val topUpTimerUseCase: TopUpTimerUseCase,
) {

    /**
     * Emits null to hide the timer; while items are not displayed it emits nothing, so the
     * previous emission stays current.
     */
    operator fun invoke(
        topUpExpiresAtFlow: Flow<String?>,
        itemsDisplayedFlow: Flow<Boolean>,
        hasPlayedEntranceAnimation: () -> Boolean,
        onEntranceAnimationPlayed: () -> Unit,
        onTimerExpired: () -> Unit,
    ): Flow<TopUpTimerState?> = topUpTimerUseCase(topUpExpiresAtFlow, onTimerExpired)
        .map { state -> state?.takeIf { it !is TimerState.Expired } }
        .combine(itemsDisplayedFlow) { timer, itemsDisplayed -> timer to itemsDisplayed }
        .transform { (timer, itemsDisplayed) ->
            when {
                // Both a missing and an expired timer arrive here as null.
                timer == null -> emit(null)
                !itemsDisplayed -> Unit
                else -> {
                    // Delay only while the entrance animation has not played yet.
                    if (!hasPlayedEntranceAnimation()) {
                        // Fixed 400 ms wait before the first entrance; once the animation has
                        // played, states are emitted at once.
                        delay(400L)
                    }
                    // withEntranceAnimation is read before `also` marks the animation played, so
                    // only the first emission carries true.
                    emit(
                        TopUpTimerState(
                            timerUiModel = timer,
                            withEntranceAnimation = !hasPlayedEntranceAnimation(),
                        ).also { onEntranceAnimationPlayed() },
                    )
                }
            }
        }
}
