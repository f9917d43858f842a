/*
 * Declares three line modes as an enum: SingleLine, MultiLine and Compact.
 */
package com.privomex.pie2.components

enum class LineMode2 {
    SingleLine,
    MultiLine,
    Compact
}
