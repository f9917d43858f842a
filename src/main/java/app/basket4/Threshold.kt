package app.basket4

import ji.c_2

/**
 * The Kotlin name is value, but the annotation says Threshold. It defaults to 0.0.
 */
data class Threshold(
    @c_2("Threshold")
    var value: Double = 0.0
)
