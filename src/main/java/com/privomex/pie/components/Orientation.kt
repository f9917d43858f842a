/*
 * Names the two orientation options, horizontal and vertical.
 */
package com.privomex.pie.components

/**
 * Orientation options.
 */
enum class Orientation {
    Horizontal,
    Vertical
}
