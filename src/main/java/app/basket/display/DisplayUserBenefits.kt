package app.basket.display

/**
 * The delivery fee the customer pays with their membership benefits applied, and what that saves.
 */
data class DisplayUserBenefits(
    val deliveryFee: Double,
    val savings: Double,
)
