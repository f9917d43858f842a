/*
 * Holds a serving range deserialized from keys Min and Max.
 */
package com.renvalio.serp.screen.model.models.data

import androidx.compose.runtime.Immutable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either bound may be null.
 */
@Serializable
@Immutable
public data class Servings(
    @SerialName("Min") val min: Int?,
    @SerialName("Max") val max: Int?,
)
