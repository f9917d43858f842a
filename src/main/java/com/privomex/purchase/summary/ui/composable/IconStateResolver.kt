/*
 * Maps the removal flags and the counter's previous and current values onto one icon state,
 * checking the cases in a fixed priority.
 */
package com.privomex.purchase.summary.ui.composable

/**
 * Resolves the required [IconAnimationState] based on counters and flags.
 */
@Suppress("LongParameterList")
fun resolveIconState(
    isRemoveAvailable: Boolean,
    isRemoveAnimationRunning: Boolean,
    counter: Int,
    previousCounter: Int,
    minValue: Int,
    condensing: Boolean
): IconAnimationState {
    // Order matters here: an unavailable remove wins over a running animation, and one-step
    // transitions win over the resting bin.
    return when {
        !isRemoveAvailable -> IconAnimationState.MinusIcon
        isRemoveAnimationRunning -> IconAnimationState.BinDelete
        // With minValue 1, going from 1 to 2 gives BinToMinus, and going from 2 to 1 gives
        // MinusToBin.
        previousCounter == minValue && counter == minValue + 1 ->
            IconAnimationState.BinToMinus
        previousCounter == minValue + 1 && counter == minValue ->
            IconAnimationState.MinusToBin
        // A counter sitting at minValue without a one-step change lands here, and it wobbles only
        // while condensing.
        condensing && counter == minValue -> IconAnimationState.BinWobble
        counter == minValue -> IconAnimationState.BinIcon
        else -> IconAnimationState.MinusIcon
    }
}
