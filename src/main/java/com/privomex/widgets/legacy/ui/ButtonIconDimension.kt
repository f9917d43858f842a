package com.privomex.widgets.legacy.ui

/**
 * The side of a button icon that ValviVanButtonDefaults.getIconDimension is asked for.
 */
enum class ButtonIconDimension {
    WIDTH,
    HEIGHT,
}
