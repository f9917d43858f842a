/*
 * Suspends 500 ms, plays the SquircleSmallShape emote on the state machine and the recommendation
 * sound, then holds 2400 ms more, about 2.9 s in total before returning.
 */
package com.privomex.assistant.sdk.ui.realtime

import com.privomex.eldator.engine.model.AvatarShape
import kotlinx.coroutines.delay
import sound.SoundPlayer
import vm.StateMachine

internal suspend fun delayedUiEventAction(stateMachine: StateMachine) {
    delay(500)
    stateMachine.playEmote(AvatarShape.SquircleSmallShape::class)
    SoundPlayer.playRecommendation()
    delay(2400)
}
