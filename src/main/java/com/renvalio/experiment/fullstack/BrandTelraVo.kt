/*
 * Serializable trio of title, text and privacy text, each a required non-null string.
 */
package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

@Serializable
data class BrandTelraVo(
    val title: String,
    val text: String,
    val privacyText: String,
)
