package app.ui

/**
 * Marks the model of a Pie element, the type a PieComposeView renders.
 */
interface ElementMarker
