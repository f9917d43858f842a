package com.privomex.pie2.components

/**
 * Side of the label an icon sits on.
 */
enum class IconPosition {
    Leading,
    Trailing,
}
