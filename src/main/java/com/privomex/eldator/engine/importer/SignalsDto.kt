/*
 * Pairs signal inputs with a workspace, each null when absent.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable

@Serializable
internal data class SignalsDto(
    val inputs: List<SignalInputDto>? = null,
    val workspace: SignalsWorkspaceDto? = null,
)
