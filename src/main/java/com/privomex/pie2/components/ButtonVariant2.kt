/*
 * Lists the fourteen visual button variants, from Primary through the inverse ghost styles.
 */
package com.privomex.pie2.components

public enum class ButtonVariant2 {
    Primary,
    PrimaryAlternative,
    PrimaryAlternativeDark,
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
