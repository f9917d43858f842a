package com.privomex.pie.components

/**
 * Contrast mode options.
 */
enum class ContrastMode {
    /**
     * There are only two values, so a when over them needs no else branch.
     */
    Default,
    Inverse
}
