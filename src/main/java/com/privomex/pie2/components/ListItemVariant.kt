package com.privomex.pie2.components

/**
 * Different display variants for list items that control layout and appearance.
 */
public enum class ListItemVariant {
    /** Single line layout */
    SingleLine,

    /** Multi-line layout */
    MultiLine,

    /** Compact layout */
    Compact
}
