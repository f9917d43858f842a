/*
 * Serializable playlist entry; both fields default to null when absent from the input.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
data class SoundPlaylistEntryDto(
    val assetId: String? = null,
    val assetName: String? = null
)
