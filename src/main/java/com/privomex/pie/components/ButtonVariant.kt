/*
 * Lists the named button variants, including destructive and inverse ones, as plain constants.
 */
package com.privomex.pie.components

enum class ButtonVariant {
    Primary,
    Secondary,
    Outline,
    Ghost,
    GhostDark,
    GhostSecondary,
    Destructive,
    DestructiveGhost,
    Inverse,
    InverseOutline,
    InverseGhost,
    InverseGhostLight,
}
