package com.privomex.eldator.engine

/**
 * Key used for caching text layouts.
 */
internal data class TextLayoutKey(
    val text: String,
    val fontSize: Float,
    val fontWeight: Int,
    val letterSpacing: Float,
    val lineSpacing: Float,
    val allowsWrap: Boolean,
    val maxLines: Int,
    val widthPx: Int,
    val heightPx: Int,
    val textColor: Long
)
