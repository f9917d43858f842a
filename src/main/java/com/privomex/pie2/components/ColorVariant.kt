/*
 * Enumerates the two color variants, Primary and Inverse, as plain constants.
 */
package com.privomex.pie2.components

enum class ColorVariant {
    Primary,
    Inverse
}
