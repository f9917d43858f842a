/*
 * A two-value choice of side, leading or trailing.
 */
package com.privomex.pie.components

enum class IconSide {
    Leading,
    Trailing
}
