/*
 * Holds an optional list of benefit strings; a missing field decodes as null.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable data class BulkDiscountResponse(val benefits: List<String>? = null)
