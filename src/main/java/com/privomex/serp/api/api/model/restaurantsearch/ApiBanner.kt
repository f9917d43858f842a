package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * A promotional banner; message, action and modal may be absent.
 */
@Serializable
data class ApiBanner(
    val source: String,
    val type: BannerType,
    val title: String,
    val message: String? = null,
    val theme: BannerTheme,
    val imageUrl: String,
    val action: ApiBannerAction? = null,
    val modal: ApiBannerModal? = null,
)

@Serializable
data class ApiBannerModal(
    val title: String,
    val message: String,
    val imageUrl: String? = null,
    val primaryAction: ApiBannerModalAction? = null,
    val secondaryAction: ApiBannerModalAction? = null,
)

@Serializable
data class ApiBannerModalAction(
    val type: BannerModalActionType,
    val text: String? = null,
    val targets: List<ApiBannerActionTarget>,
    val trackingInfo: ApiBannerActionTrackingInfo? = null,
)
