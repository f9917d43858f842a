/*
 * Serializable banner container style where every field defaults to null, so missing JSON keys
 * still decode.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiBannerContainerStyle(
    val background: ApiBackground? = null,
    val borderRadius: ApiBorderRadius? = null,
    val border: ApiBorder? = null,
    val marginToList: Int? = null
)
