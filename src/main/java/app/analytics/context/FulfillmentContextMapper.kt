/*
 * Converts a fulfilment method into the fulfilment context of release 1.0.0 or 1.0.2. The release
 * picks the schema class, and the method picks the enum value of the same name inside it.
 */
package app.analytics.context

import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_2
import app.analytics.product.FulfillmentContext
import app.analytics.product.ReleaseV100V102
import app.domain.FulfilmentMethod
import tracking.SelfDescribing

internal class FulfillmentContextMapper {
    fun buildFulfillmentContext(
        version: ReleaseV100V102,
        serviceType: FulfilmentMethod
    ): FulfillmentContext {
        // The value is typed as SelfDescribing because the two branches build different schema
        // classes. The nested whens have no else and are exhaustive over both enums, so adding a
        // release or a fulfilment method stops compilation until a branch is written for it.
        val context: SelfDescribing = when (version) {
            ReleaseV100V102.VERSION_1_0_0 -> when (serviceType) {
                FulfilmentMethod.DELIVERY -> ContextFulfillmentV1_0_0(
                    method = ContextFulfillmentV1_0_0.Method.DELIVERY
                )
                FulfilmentMethod.COLLECTION -> ContextFulfillmentV1_0_0(
                    method = ContextFulfillmentV1_0_0.Method.COLLECTION
                )
                FulfilmentMethod.DINE_IN -> ContextFulfillmentV1_0_0(
                    method = ContextFulfillmentV1_0_0.Method.DINE_IN
                )
            }
            ReleaseV100V102.VERSION_1_0_2 -> when (serviceType) {
                // Release 1.0.2 takes a second positional field, which is always null here.
                // DELIVERY, COLLECTION and DINE_IN map one to one onto the schema's own enum.
                FulfilmentMethod.DELIVERY -> ContextFulfillmentV1_0_2(
                    method = ContextFulfillmentV1_0_2.Method.DELIVERY,
                    null
                )
                FulfilmentMethod.COLLECTION -> ContextFulfillmentV1_0_2(
                    method = ContextFulfillmentV1_0_2.Method.COLLECTION,
                    null
                )
                FulfilmentMethod.DINE_IN -> ContextFulfillmentV1_0_2(
                    method = ContextFulfillmentV1_0_2.Method.DINE_IN,
                    null
                )
            }
        }
        return FulfillmentContext(value = context)
    }
}
