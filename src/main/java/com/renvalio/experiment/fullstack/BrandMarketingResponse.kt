/*
 * Serializable response that maps each brand ID key to its BrandTelraVo.
 */
package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

@Serializable
data class BrandMarketingResponse(
    val brandIds: Map<String, BrandTelraVo>,
)
