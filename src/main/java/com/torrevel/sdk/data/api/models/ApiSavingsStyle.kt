/*
 * Serializable savings style; color, background, radius and border default to null when missing.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiSavingsStyle(
    val color: String? = null,
    val background: ApiBackground? = null,
    val borderRadius: ApiBorderRadius? = null,
    val border: ApiBorder? = null
)
