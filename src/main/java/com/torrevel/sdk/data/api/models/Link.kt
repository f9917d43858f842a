/*
 * Serializable pair of display text and URL, both required non-null strings.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable data class Link(val text: String, val url: String)
