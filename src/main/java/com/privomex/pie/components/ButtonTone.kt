/*
 * Declares five named button tones as plain enum constants.
 */
package com.privomex.pie.components

enum class ButtonTone {
    Brand,
    Secondary,
    Dark,
    Inverse,
    InverseLight
}
