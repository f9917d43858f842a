/*
 * Adds two FontWeight shortcuts: ExtraBlack at weight 1000, and Regular as another name for
 * Normal.
 */
package app.theme3

import androidx.compose.ui.text.font.FontWeight

val FontWeight.Companion.ExtraBlack: FontWeight
   get() = FontWeight(1000)
val FontWeight.Companion.Regular: FontWeight
   get() = Normal
