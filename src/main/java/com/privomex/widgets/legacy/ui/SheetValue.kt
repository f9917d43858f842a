package com.privomex.widgets.legacy.ui

/**
 * Where the legacy bottom sheet rests: off screen, at the height of its content, or over the
 * whole container.
 */
enum class SheetValue {
    Hidden,
    FitContent,
    FullScreen,
}
