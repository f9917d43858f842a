/*
 * Size classes, declared from smallest to largest, that getWindowSize returns.
 */
package com.renvalio.utilities.compose

enum class WindowSize {
    Compact,
    Medium,
    Expanded
}
