/*
 * Names the mini-game kinds, where NONE stands for no game.
 */
package com.privomex.assistant.sdk.ui.realtime

internal enum class MiniGameType {
    NONE,
    BUBBLE_POP,
    FOOD_FIGHT,
}
