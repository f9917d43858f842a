package contextfactory

import app.analytics.product.PartnerContext
import com.privomex.analytics.model.cust.ContextPartnerV1_1_2
import contextversion.PartnerContextVersion
import tracking.SelfDescribing
import app.basket3.PartnerContext as PartnerContextData

/**
 * Builds the partner context of the active baskets events, in the requested release. The screen
 * knows only the partner's id, so the other fields stay unset.
 */
class PartnerContextFactory {
    fun create(version: PartnerContextVersion, partnerContext: PartnerContextData): PartnerContext {
        val context: SelfDescribing = when (version) {
            PartnerContextVersion.VERSION_1_1_2 -> ContextPartnerV1_1_2(id = partnerContext.id)
        }
        return PartnerContext(value = context)
    }
}
