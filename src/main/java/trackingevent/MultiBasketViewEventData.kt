package trackingevent

import app.basket3.BelriTraContextData

/**
 * What the active baskets screen hands the tracker when a list of baskets is viewed.
 */
data class MultiBasketViewEventData(
    val belriTraContext: BelriTraContextData,
)
