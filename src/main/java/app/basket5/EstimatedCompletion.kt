package app.basket5

/**
 * The estimated time left until the order completes, as a range of minutes.
 */
data class EstimatedCompletion(
    val from: Int,
    val to: Int,
)
