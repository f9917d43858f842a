package trackingevent

import app.basket3.BelriTraContextData

/**
 * What the active baskets screen hands the tracker when it opens.
 */
data class MultiBasketOpenScreenEventData(
    val belriTraContext: BelriTraContextData,
)
