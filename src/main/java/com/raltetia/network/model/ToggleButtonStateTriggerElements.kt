/*
 * Serializable wrapper holding one list, own, of blocks parameterized by
 * ToggleButtonStateTriggerStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ToggleButtonStateTriggerElements(
    public val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>,
)
