package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Specifies the direction of the progression step.
 */
@Serializable
enum class ProgressionDirection(val string: String) {
    /**
     * Execute the next step on the list.
     */
    Forward("Forward"),
    /**
     * Execute the preceding step in the list.
     */
    Backward("Backward")
}
