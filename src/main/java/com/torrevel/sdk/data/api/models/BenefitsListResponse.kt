/*
 * Serializable response model whose list, banner and device type all default to null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class BenefitsListResponse(
    val list: BenefitsList? = null,
    val banner: Banner? = null,
    val deviceType: DeviceType? = null,
)
