package com.renvalio.serp.proximitywarning.composable

/**
 * Defines how the tooltip is triggered.
 */
enum class TooltipTrigger {
    LongPress,
    Click
}
