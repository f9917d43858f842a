/*
 * Serializable playlist settings; every field defaults to null, so keys missing from the input
 * decode as null.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
data class SoundPlaylistDto(
    val entries: List<SoundPlaylistEntryDto>? = null,
    val mode: String? = null,
    val gapDelayMs: Double? = null,
    val gapJitterMs: Double? = null,
    val preventImmediateRepeat: Boolean? = null
)
