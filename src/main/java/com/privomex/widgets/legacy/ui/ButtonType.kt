package com.privomex.widgets.legacy.ui

/**
 * The legacy button's kinds; ValviVanButtonDefaults gives each its colours.
 */
enum class ButtonType {
    PRIMARY,
    SECONDARY,
    PAYPAL,
    GPAY,
    OUTLINE,
    GHOST,
    DESTRUCTIVE,
    DESTRUCTIVE_GHOST,
}
