/*
 * Decodes fulfillment data, nesting a required FulfillmentMethodResponse under method.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable data class FulfillmentResponse(val method: FulfillmentMethodResponse)
