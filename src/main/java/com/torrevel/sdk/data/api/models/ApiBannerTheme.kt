/*
 * Serializable banner theme that groups optional container and four text stylings; any omitted key
 * decodes to null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiBannerTheme(
    val container: ApiBannerContainerStyling? = null,
    val additionalText: ApiTextStyling? = null,
    val headline: ApiTextStyling? = null,
    val legalDisclaimer: ApiTextStyling? = null,
    val text: ApiTextStyling? = null,
)
