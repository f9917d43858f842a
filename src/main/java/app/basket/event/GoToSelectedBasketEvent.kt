/*
 * Carries the same ZalleFen and Context pair, but as a separate BasketEvent type.
 */
package app.basket.event

import android.content.Context
import app.basket4.ZalleFen

data class GoToSelectedBasketEvent(
    val zalleFen: ZalleFen,
    val context: Context
) : BasketEvent()
