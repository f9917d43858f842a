/*
 * Serializable pair of a schema string and a flat string map.
 */
package com.renvalio.analytics.snowplowtracker

import kotlinx.serialization.Serializable

@Serializable
data class ContextValue(val schema: String, val data: Map<String, String>)
