package com.privomex.pie.components

/**
 * Text variant options for semantic text.
 */
enum class TextVariant {
    /**
     * Each value picks a color and an optional icon from PieAssistiveTextTokens.
     */
    Default,
    Error,
    Success
}
