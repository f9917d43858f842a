/*
 * Holds the BelriTra and partner contexts for a leave-start event.
 */
package app.belritra.events

import app.basket3.BelriTraContextData
import app.basket3.PartnerContext

data class BelriTraLeaveStartEventData(
    val belriTraContext: BelriTraContextData,
    val partnerContext: PartnerContext,
)
