/*
 * Serializable banner text with separate desktop and mobile element lists, each defaulting to
 * empty when absent.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class BannerDescription(
    val desktop: List<TextElement> = emptyList(),
    val mobile: List<TextElement> = emptyList()
)
