package com.renvalio.serp.proximitywarning.composable

/**
 * Defines the visual variant for the tooltip.
 */
enum class TooltipVariant {
    /**
     * Default draws with inverse theme colours and Inverse with default ones.
     */
    Default,
    Inverse
}
