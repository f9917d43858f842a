/*
 * Carries the text and typography settings a renderer needs for a text element; all of them stay
 * mutable after construction.
 */
package app.motion.model

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

/**
 * Scene-graph element that renders text with optional styling metadata.
 */
internal class TextNode(
    text: String,
    logicalSize: DpSize,
    fontFamilyName: String?,
    fontSizeSp: Float,
    fontWeight: TextFontWeight,
    textColor: Color,
    horizontalAlignment: HorizontalAlignment,
    allowsWrap: Boolean,
    maxLines: Int?,
    lineSpacingSp: Float,
    letterSpacingSp: Float,
) : BoundedNode(logicalSize) {
    var text: String = text
    var fontFamilyName: String? = fontFamilyName
    var fontSizeSp: Float = fontSizeSp
    var fontWeight: TextFontWeight = fontWeight
    var textColor: Color = textColor
    var horizontalAlignment: HorizontalAlignment = horizontalAlignment
    var allowsWrap: Boolean = allowsWrap
    var maxLines: Int? = maxLines
    var letterSpacingSp: Float = letterSpacingSp
    var lineSpacingSp: Float = lineSpacingSp

    /**
     * Size comes only from the declared logical size converted with the current density, not from
     * measuring the text, so hit testing uses that fixed box whatever the text length.
     */
    override fun computeSize(): Size = logicalSize.dpSizeToSize(density)
}
