package com.privomex.analytics.model.base

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Decoding input without an id also runs this default, giving a new id.
 */
@Serializable
data class Screen(
        val name: String,
        // A fresh generated id is used when none is given
        val id: String = UUID.randomUUID().toString()
)
