/*
 * Lists three font styles, serialized by their constant names.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
public enum class NetworkFontItemStyle {
    Normal,
    Bold,
    Italic,
}
