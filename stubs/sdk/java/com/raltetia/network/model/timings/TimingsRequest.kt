package com.raltetia.network.model.timings

import kotlinx.serialization.Serializable

/** The ads SDK's timings of one placement (v1/timings). */
@Serializable
data class TimingsRequest(
    val timestamp: String,
    val pluginId: String? = null,
    val pluginName: String? = null,
    val timings: List<TimingMetrics>,
)

@Serializable
data class TimingMetrics(val key: String, val value: Long)
