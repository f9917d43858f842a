/*
 * Serializable form of one banner: asset type, separate desktop and mobile URLs, and nullable
 * title, action text and target list.
 */
package com.renvalio.ordersapi.data.remote.model.displayads

import kotlinx.serialization.Serializable

@Serializable
data class BannerResponse(
    val assetType: String,
    val assetUrlDesktop: String,
    val assetUrlMobile: String,
    val title: String?,
    val actionText: String?,
    val targets: List<TargetResponse>?,
)
