package app.basket4

import ji.c_2

/**
 * type defaults to null, and containsAlcohol never counts a null type.
 */
data class Restriction2(
    @c_2("Type") var type: RestrictionType? = null
)
