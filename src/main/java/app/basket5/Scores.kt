/*
 * Holds the quality and delivery rating scores as floats.
 */
package app.basket5

data class Scores(
    val quality: Float,
    val delivery: Float,
)
