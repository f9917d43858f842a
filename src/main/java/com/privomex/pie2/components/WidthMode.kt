/*
 * Chooses between a fixed and a fluid width; no other mode exists.
 */
package com.privomex.pie2.components

enum class WidthMode {
    Fixed,
    Fluid,
}
