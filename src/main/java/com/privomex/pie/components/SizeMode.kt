/*
 * Lists two sizing modes, Fixed and Fluid, with no attached behavior.
 */
package com.privomex.pie.components

enum class SizeMode {
    Fixed,
    Fluid,
}
