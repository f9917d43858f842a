/*
 * Serializable wrapper that decodes the status list under the restaurants key.
 */
package com.privomex.tellenia.api.network

import kotlinx.serialization.Serializable

@Serializable
data class AllWeldeTorData(
    val restaurants: List<WeldeTorStatus>,
)
