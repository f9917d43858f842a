/*
 * Declares four style constants, Default, Outline, Inverse and InverseOutline, with no data or
 * logic.
 */
package com.privomex.pie.components

enum class ButtonStyle2 {
    Default,
    Outline,
    Inverse,
    InverseOutline,
}
