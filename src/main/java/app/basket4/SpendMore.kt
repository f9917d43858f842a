package app.basket4

import ji.c_2

/**
 * toSpend defaults to 0.0, and no sign or range is enforced.
 */
data class SpendMore(
    @c_2("ToSpend") var toSpend: Double = 0.0
)
