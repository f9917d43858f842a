package com.raltetia.network.api

import com.raltetia.network.api.RealTimeEvents
import kotlinx.serialization.Serializable

/** The ads SDK's request for the placements of a view (POST v1/experiences). */
@Serializable
data class LayoutRequest(
    val viewName: String,
    val attributes: Map<String, String>,
    val privacyControl: PrivacyControl? = null,
    val layoutEvents: RealTimeEvents? = null,
)
