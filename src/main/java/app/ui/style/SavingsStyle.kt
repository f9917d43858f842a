/*
 * Resolved savings look; null colors mean none was given or parseable.
 */
package app.ui.style

import androidx.compose.ui.graphics.Color

data class SavingsStyle(
    val color: Color? = null,
    val backgroundColor: Color? = null,
    val borderRadius: BorderRadiusStyle = BorderRadiusStyle(),
    val border: BorderStyle = BorderStyle(),
)
