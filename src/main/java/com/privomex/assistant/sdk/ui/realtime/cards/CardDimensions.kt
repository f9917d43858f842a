/*
 * Width constants in dp, ordered from the widest expanded width down to the narrowest collapsed
 * width.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.ui.unit.dp

/** Fixed card dimensions. */
internal object CardDimensions {
    val expandedWidth = 600.dp
    val midWidth = 150.dp
    val collapsedWidth = 100.dp
}
