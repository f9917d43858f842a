package com.privomex.pie2.components

/**
 * Used to indicate the emphasis level of a button.
 */
enum class ButtonEmphasis {
    /**
     * Only two emphasis levels exist, so a when over them can be exhaustive.
     */
    Strong,
    Subtle,
}
