/*
 * A BasketEvent carrying a ZalleFen and a Context; data class equality compares both.
 */
package app.basket.event

import android.content.Context
import app.basket4.ZalleFen

data class EditSelectedGroupBasketEvent(
    val zalleFen: ZalleFen,
    val context: Context
) : BasketEvent()
