/*
 * Enumerates the two divider variants, Default and Inverse, with no extra data.
 */
package com.privomex.pie2.components

public enum class DividerVariant {
    Default,

    Inverse,
}
