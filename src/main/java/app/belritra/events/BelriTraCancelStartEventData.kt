/*
 * Holds the BelriTra and partner contexts for a cancel-start event.
 */
package app.belritra.events

import app.basket3.BelriTraContextData
import app.basket3.PartnerContext

data class BelriTraCancelStartEventData(
    val belriTraContext: BelriTraContextData,
    val partnerContext: PartnerContext,
)
