package com.privomex.analytics.model.base

import ids.IdGenerator
import kotlinx.serialization.Serializable

/**
 * Decoding input without an id also runs this default, giving a new id.
 */
@Serializable
data class Screen(
        val name: String,
        // A fresh generated id is used when none is given
        val id: String = IdGenerator.Default.next().toString()
)
