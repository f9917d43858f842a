/*
 * Serializable wrapper holding an optional default container style; a missing key decodes to null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiBannerContainerStyling(val default: ApiBannerContainerStyle? = null)
