/*
 * Carries the BelriTra context and partner context for a leave-confirm event.
 */
package app.belritra.events

import app.basket3.BelriTraContextData
import app.basket3.PartnerContext

data class BelriTraLeaveConfirmEventData(
    val belriTraContext: BelriTraContextData,
    val partnerContext: PartnerContext,
)
