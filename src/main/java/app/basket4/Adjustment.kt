package app.basket4

import ji.c_2

/**
 * Type stays a raw string, so unknown values pass through unchecked.
 */
data class Adjustment(
    @c_2("Name") val name: String,
    @c_2("Type") val type: String,
    @c_2("Adjustment") val adjustmentValue: Double,
    @c_2("Description") val description: String
)
