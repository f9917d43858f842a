package app.foldable

/**
 * Fallback when there is no folding feature or it matches neither book nor separating posture.
 */
data object NormalPosture
// No hinge or hinge is either horizontal or vertical and doesn't
// obstruct either display
