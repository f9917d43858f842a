package com.privomex.eldator.engine

import androidx.compose.ui.text.TextLayoutResult

/**
 * Internal helper representing an entry in the text layout cache.
 */
internal data class CachedTextLayout(
    val key: TextLayoutKey,
    val result: TextLayoutResult
)
