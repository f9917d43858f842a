/*
 * Names the six visual states of the minus/bin remove icon, one of which resolveIconState picks
 * per call.
 */
package com.privomex.purchase.summary.ui.composable

sealed class IconAnimationState {
    data object MinusToBin : IconAnimationState()
    data object BinToMinus : IconAnimationState()
    data object MinusIcon : IconAnimationState()
    data object BinIcon : IconAnimationState()
    data object BinWobble : IconAnimationState()
    data object BinDelete : IconAnimationState()
}
