package com.renvalio.serp.proximitywarning.composable

/**
 * Defines the width behavior of the tooltip.
 */
enum class TooltipWidthMode {
    Default,
    WrapContent,
    MatchParent
}
