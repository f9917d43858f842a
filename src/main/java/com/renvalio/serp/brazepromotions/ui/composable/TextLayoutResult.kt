/*
 * Groups a TextStyle with title and subtitle line limits and the showCta flag.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.ui.text.TextStyle

internal data class TextLayoutResult(
    val style: TextStyle,
    val titleMaxLines: Int,
    val subtitleMaxLines: Int,
    val showCta: Boolean,
)
