/*
 * Serializable set of four privacy flags, any of which may be null.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
data class PrivacyControl(
    val noFunctional: Boolean?,
    val noTargeting: Boolean?,
    val doNotShareOrSell: Boolean?,
    val gpcEnabled: Boolean?,
)
