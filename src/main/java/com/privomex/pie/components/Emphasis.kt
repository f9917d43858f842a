package com.privomex.pie.components

/**
 * Defines the visual emphasis level of a surface.
 */
enum class Emphasis {
    /**
     * Standard emphasis.
     */
    Default,

    /**
     * High emphasis.
     */
    Strong,

    /**
     * Low emphasis.
     */
    Subtle,
}
