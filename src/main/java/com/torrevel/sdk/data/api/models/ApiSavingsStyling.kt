/*
 * Wraps a default savings style, null when input omits it.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiSavingsStyling(
    val default: ApiSavingsStyle? = null
)
