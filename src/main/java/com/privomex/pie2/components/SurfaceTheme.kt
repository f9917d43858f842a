/*
 * Two surface themes: the default one and its inverse.
 */
package com.privomex.pie2.components

enum class SurfaceTheme {
    Default,
    Inverse;
}
