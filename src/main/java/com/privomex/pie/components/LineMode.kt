package com.privomex.pie.components

/**
 * Determines how text should behave when handling line breaks.
 */
internal enum class LineMode {
    /**
     * Keeps the text on a single line.
     */
    OneLine,

    /**
     * Allows the text to wrap across multiple lines.
     */
    MultiLine,
}
