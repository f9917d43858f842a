package app.basket4

import ji.c_2

/**
 * An instance built without arguments carries an amount of 0.0.
 */
data class DiscountApplied(
    @c_2("Amount") var amount: Double = 0.0
)
