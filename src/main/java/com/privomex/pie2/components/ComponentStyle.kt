/*
 * Four visual styles: plain, outlined, inverse and inverse outlined.
 */
package com.privomex.pie2.components

public enum class ComponentStyle {
    Default,
    Outline,
    Inverse,
    InverseOutline,
}
