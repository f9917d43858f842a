package com.privomex.pie.components

/**
 * Defines how the interior of a surface is filled.
 */
enum class FillStyle {
    /**
     * Renders the surface with a solid background color.
     */
    Filled,

    /**
     * Renders the surface with a transparent background.
     */
    Transparent,
}
