/*
 * A two-value enum that chooses between filled and transparent rendering.
 */
package com.privomex.pie2.components

enum class FillMode {
    Filled,
    Transparent,
}
