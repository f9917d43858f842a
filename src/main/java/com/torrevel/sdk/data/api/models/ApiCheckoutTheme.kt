package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * Wire DTO for the checkout theme. Any nested block may be missing or
 * explicitly `null`, so they're all optional here.
 */
@Serializable
data class ApiCheckoutTheme(
    val container: ApiContainerStyling? = null,
    val productBox: ApiContainerStyling? = null,
    val headline: ApiTextStyling? = null,
    val teaserTitle: ApiTextStyling? = null,
    val offerAdvantages: ApiTextStyling? = null,
    val savings: ApiSavingsStyling? = null,
    val footer: ApiTextStyling? = null,
)
