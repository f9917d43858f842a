/*
 * Pairs a heading text style with a body text style.
 */
package com.privomex.assistant.sdk.ui.realtime.menu

import androidx.compose.ui.text.TextStyle

data class ZenroNorTypography(
    val heading: TextStyle,
    val body: TextStyle,
)
