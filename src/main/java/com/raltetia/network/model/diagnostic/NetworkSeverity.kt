/*
 * Serializable diagnostic severity levels that kotlinx.serialization encodes by their constant
 * names.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSeverity {
    INFO, WARNING, ERROR,
}
