/*
 * Lists the visual kinds a button can take, as plain enum constants carrying no data.
 */
package com.privomex.pie2.components

/**
 * Button type variants.
 */
enum class ButtonKind {
    Primary,
    PrimaryAlternative,
    Secondary,
    Outline,
    Translucent,
    Ghost,
    GhostSecondary,
    GhostSecondaryDark,
    Inverse,
    InverseGhost,
    InverseGhostLight,
    InverseOutline,
}
