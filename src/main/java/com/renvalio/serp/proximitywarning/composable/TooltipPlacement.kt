package com.renvalio.serp.proximitywarning.composable

/**
 * Defines the placement of the tooltip content relative to the anchor.
 */
enum class TooltipPlacement(internal val shiftsLeft: Boolean) {
    /**
     * Sole placement, with shiftsLeft false for every tooltip.
     */
    BottomLeft(shiftsLeft = false),
}
