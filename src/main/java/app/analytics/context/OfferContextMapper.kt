/*
 * Maps offer data to the offer context of release 1.1.1 or 1.1.2. Both carry the id, the minimum
 * order amount, the value and the status, and 1.1.2 adds the offer name and an exclusive or
 * general type.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextOfferV1_1_1
import com.privomex.analytics.model.cust.ContextOfferV1_1_2
import app.context.OfferContextData
import app.analytics.product.OfferContext
import app.analytics.product.ReleaseV111V112
import tracking.SelfDescribing

internal class OfferContextMapper {
    /**
     * Only true yields the exclusive type. Because the receiver is a non-null Boolean, the else
     * branch covers exactly false.
     */
    private fun Boolean.toOfferType(): ContextOfferV1_1_2.Type = when (this) {
        true -> ContextOfferV1_1_2.Type.EXCLUSIVE_OFFER
        else -> ContextOfferV1_1_2.Type.GENERAL_OFFER
    }

    fun buildOfferContext(
        version: ReleaseV111V112,
        offerContextData: OfferContextData
    ): OfferContext {
        val context: SelfDescribing = when (version) {
            // The nullable applied flag maps true to applied and false to available. Null sends no
            // status at all, so an unknown state is never reported as available; both branches
            // repeat this rule.
            ReleaseV111V112.VERSION_1_1_1 -> ContextOfferV1_1_1(
                id = offerContextData.offerId,
                minOrderAmount = offerContextData.minOrderValue,
                value = offerContextData.value,
                status = when (offerContextData.isOfferApplied) {
                    true -> ContextOfferV1_1_1.Status.APPLIED
                    false -> ContextOfferV1_1_1.Status.AVAILABLE
                    null -> null
                }
            )
            ReleaseV111V112.VERSION_1_1_2 -> ContextOfferV1_1_2(
                id = offerContextData.offerId,
                minOrderAmount = offerContextData.minOrderValue,
                value = offerContextData.value,
                status = when (offerContextData.isOfferApplied) {
                    true -> ContextOfferV1_1_2.Status.APPLIED
                    false -> ContextOfferV1_1_2.Status.AVAILABLE
                    null -> null
                },
                name = offerContextData.name,
                type = offerContextData.isExclusiveOffer.toOfferType()
            )
        }
        return OfferContext(value = context)
    }
}
