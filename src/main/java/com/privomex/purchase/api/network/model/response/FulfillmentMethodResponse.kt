/*
 * Decodes a fulfillment method holding a required ServiceType value.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable data class FulfillmentMethodResponse(val serviceType: ServiceType)
