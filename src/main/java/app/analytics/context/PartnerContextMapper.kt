/*
 * Builds the partner analytics context for release 1.0.2, 1.1.1 or 1.1.2. It copies the restaurant
 * id and the minimum order value, and asks the injected status mapper for the status of that
 * release.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextPartnerV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_1_1
import com.privomex.analytics.model.cust.ContextPartnerV1_1_2
import app.context.PartnerContextData
import app.analytics.product.PartnerContext
import app.analytics.product.ReleaseV102V111V112
import app.menu.mapping.PartnerStatusMapper
import tracking.SelfDescribing

internal class PartnerContextMapper(private val partnerStatusMapper: PartnerStatusMapper) {
    fun buildPartnerContext(version: ReleaseV102V111V112, partnerContextData: PartnerContextData): PartnerContext {
        // SelfDescribing is the common type that lets each branch return a different schema class.
        // The when has no else, so it must list every release.
        val context: SelfDescribing = when (version) {
            // Only id, minimumOrderValue and status are filled. The four positional nulls sit in the
            // same places in all three releases, so a change to one branch usually belongs in all
            // of them.
            ReleaseV102V111V112.VERSION_1_0_2 -> ContextPartnerV1_0_2(
                id = partnerContextData.restaurantId,
                null,
                minimumOrderValue = partnerContextData.minimumOrderValue,
                null,
                null,
                status = partnerStatusMapper.mapStatusV1_0_2(partnerContextData),
                null
            )
            // The partner data is passed whole to the status mapper, which derives the status from
            // it. Each release calls its own mapper method, so a status change may need edits in
            // all three methods.
            ReleaseV102V111V112.VERSION_1_1_1 -> ContextPartnerV1_1_1(
                id = partnerContextData.restaurantId,
                null,
                minimumOrderValue = partnerContextData.minimumOrderValue,
                null,
                null,
                status = partnerStatusMapper.mapStatusV1_1_1(partnerContextData),
                null
            )
            ReleaseV102V111V112.VERSION_1_1_2 -> ContextPartnerV1_1_2(
                id = partnerContextData.restaurantId,
                null,
                minimumOrderValue = partnerContextData.minimumOrderValue,
                null,
                null,
                status = partnerStatusMapper.mapStatusV1_1_2(partnerContextData),
                null
            )
        }
        // Only the built schema object is handed to the wrapper; the release is known from the
        // schema class inside it.
        return PartnerContext(value = context)
    }
}
