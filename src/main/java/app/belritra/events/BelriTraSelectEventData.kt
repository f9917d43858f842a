/*
 * Holds the BelriTra and partner contexts for a select event.
 */
package app.belritra.events

import app.basket3.BelriTraContextData
import app.basket3.PartnerContext

data class BelriTraSelectEventData(
    val belriTraContext: BelriTraContextData,
    val partnerContext: PartnerContext,
)
