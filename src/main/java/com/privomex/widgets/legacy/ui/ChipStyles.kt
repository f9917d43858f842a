package com.privomex.widgets.legacy.ui

/**
 * Look of the legacy chips row. Default is the filled chip: the row's background colours, no
 * outline.
 */
enum class ChipStyles {
    Default,
}
