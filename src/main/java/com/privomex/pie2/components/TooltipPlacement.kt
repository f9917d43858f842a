/*
 * Enumerates tooltip placements, each fixing three internal flags (shiftsLeft, isTop, isCenter);
 * PointerElement hands the placement to TooltipPointerNode.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
enum class TooltipPlacement(
    internal val shiftsLeft: Boolean,
    internal val isTop: Boolean,
    internal val isCenter: Boolean,
) {
    TopLeft(shiftsLeft = false, isTop = true, isCenter = false),
    TopCentre(shiftsLeft = true, isTop = true, isCenter = true),
    TopRight(shiftsLeft = true, isTop = true, isCenter = false),
    BottomRight(shiftsLeft = true, isTop = false, isCenter = false),
    BottomCentre(shiftsLeft = true, isTop = false, isCenter = true),
    BottomLeft(shiftsLeft = false, isTop = false, isCenter = false),
    /**
     * Right carries BottomRight's flags and Left carries BottomLeft's, so code reading only the
     * flags cannot tell them apart.
     */
    Right(shiftsLeft = true, isTop = false, isCenter = false),
    Left(shiftsLeft = false, isTop = false, isCenter = false);
}
