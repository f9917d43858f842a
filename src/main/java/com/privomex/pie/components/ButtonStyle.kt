/*
 * Lists the named visual styles a button can take, as plain constants.
 */
package com.privomex.pie.components

enum class ButtonStyle {
    Primary,
    Secondary,
    Outline,
    Ghost,
    GhostSecondary,
    GhostSecondaryDark,
    Inverse,
    InverseGhost,
    InverseGhostLight,
    InverseOutline,
}
