package com.lorrovia.sdk.ubform.utils.ext

/**
 * Represents a collection of possible orientation values.
 */
internal enum class Orientation(val value: String) {
    /**
     * The value string differs from the constant name in case, so use value when the label text is
     * needed.
     */
    PORTRAIT("Portrait"),
    LANDSCAPE("Landscape")
}
