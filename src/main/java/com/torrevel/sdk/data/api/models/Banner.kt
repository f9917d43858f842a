/*
 * Holds one banner's text, image, links and screen position, plus optional theme and animation
 * URL, as a type kotlinx.serialization can encode and decode.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * When decoding, dataUsageText, themes and lottieUrl fall back to their defaults if the input
 * omits them.
 */
@Serializable
data class Banner(
    val trafficMediumNumber: Int,
    val position: BannerPosition,
    val title: String,
    val description: BannerDescription?,
    val imageUrl: String,
    val selectVoucherText: String,
    val bannerUrl: String,
    val dataUsageText: List<TextElement> = emptyList(),
    val additionalText: String?,
    val themes: ApiThemes? = null,
    val lottieUrl: String? = null,
)
