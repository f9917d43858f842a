/*
 * Serializable record of one behavior: its type string, named parameters and optional signal
 * bindings.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class BehaviorDto(
    val type: String,
    val parameters: Map<String, BehaviorParameterDto> = emptyMap(),
    val bindings: Map<String, SignalBindingDto>? = null
)
