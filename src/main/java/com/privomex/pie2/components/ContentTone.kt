/*
 * Five content tones; None is declared first, so its ordinal is zero.
 */
package com.privomex.pie2.components

enum class ContentTone {
    None, Default, Strong, Inverse, Subtle
}
