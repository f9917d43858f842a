package app.basket4

import ji.c_2

/**
 * Quantity and totalPrice have no range check; zero or negative values pass.
 */
data class ParticipantItem(
    @c_2("BasketProductId") val basketProductId: String,
    @c_2("Quantity") val quantity: Int,
    @c_2("TotalPrice") val totalPrice: Double
)
