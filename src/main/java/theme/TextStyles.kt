package theme

import androidx.compose.ui.text.TextStyle

/**
 * Contract for the full set of named text styles. Every implementation must supply all thirteen.
 */
interface TextStyles {
    val headingLargeStyle: TextStyle
    val headingMediumStyle: TextStyle
    val headingSmallStyle: TextStyle
    val titleStyle: TextStyle
    val subtitleStyle: TextStyle
    val bodyLargeStyle: TextStyle
    val bodyMediumStyle: TextStyle
    val bodySmallStyle: TextStyle
    val labelLargeStyle: TextStyle
    val labelMediumStyle: TextStyle
    val labelSmallStyle: TextStyle
    val captionStyle: TextStyle
    val overlineStyle: TextStyle
}
