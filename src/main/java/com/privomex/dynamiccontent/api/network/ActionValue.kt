/*
 * Optional action parameters, each null when missing from decoded JSON.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

@Serializable
data class ActionValue(
    val voucherProgramId: String? = null,
    val url: String? = null,
)
