/*
 * Computes a minimum height that fits at least minLines lines of text, from heights measured on
 * sample one-line and two-line paragraphs in the resolved style. constraintsFor measures both once
 * per instance and keeps them, then returns the incoming width bounds and max height with a new
 * min height. The companion's obtain reuses either the passed instance or one static cached
 * instance when the direction, resolved style, density numbers and the same resolver object all
 * match; otherwise it builds a new instance and caches it.
 */
package app.text.layout

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class TextMeasurer2(
    val layoutDirection: LayoutDirection,
    val inputTextStyle: TextStyle,
    val density: Density,
    val fontFamilyResolver: FontFamily.Resolver,
) {
    val resolvedStyle = resolveDefaults(inputTextStyle, layoutDirection)
    /**
     * NaN means not yet measured; the first constraintsFor call fills both fields together.
     */
    private var firstLineHeight = Float.NaN
    private var extraLineHeight = Float.NaN

    fun constraintsFor(inConstraints: Constraints, minLines: Int): Constraints {
        var first = firstLineHeight
        var extra = extraLineHeight
        if (first.isNaN() || extra.isNaN()) {
            first = Paragraph(
                AccordionVariant.singleLineText(),
                resolvedStyle,
                Constraints(),
                density,
                fontFamilyResolver,
                maxLines = 1,
                overflow = TextOverflow.Clip,
            ).height
            // The height of the second line alone: the two-line height minus the one-line height.
            extra = Paragraph(
                text = AccordionVariant.twoLineText(),
                style = resolvedStyle,
                constraints = Constraints(),
                density = density,
                fontFamilyResolver = fontFamilyResolver,
                maxLines = 2,
                overflow = TextOverflow.Clip,
            ).height - first

            firstLineHeight = first
            extraLineHeight = extra
        }
        // Example: first 20, extra 18 and minLines 3 give 20 + 2 × 18 = 56, capped at maxHeight.
        // For exactly one line, the incoming min height is kept.
        val maxHeight =
            if (minLines == 1) inConstraints.minHeight
            else (first + (minLines - 1) * extra).roundToInt().coerceAtLeast(0)
                .coerceAtMost(inConstraints.maxHeight)
        return Constraints(
            inConstraints.minWidth,
            inConstraints.maxWidth,
            maxHeight,
            inConstraints.maxHeight,
        )
    }

    companion object {
        private var cached: TextMeasurer2? = null
        fun obtain(
            minMaxUtil: TextMeasurer2?,
            layoutDirection: LayoutDirection,
            paramStyle: TextStyle,
            density: Density,
            fontFamilyResolver: FontFamily.Resolver,
        ): TextMeasurer2 {
            if (minMaxUtil != null &&
                layoutDirection == minMaxUtil.layoutDirection &&
                resolveDefaults(paramStyle, layoutDirection) == minMaxUtil.inputTextStyle &&
                density.density == minMaxUtil.density.density &&
                density.fontScale == minMaxUtil.density.fontScale &&
                fontFamilyResolver === minMaxUtil.fontFamilyResolver
            ) return minMaxUtil
            if (cached != null &&
                layoutDirection == cached!!.layoutDirection &&
                resolveDefaults(paramStyle, layoutDirection) == cached!!.inputTextStyle &&
                density.density == cached!!.density.density &&
                density.fontScale == cached!!.density.fontScale &&
                fontFamilyResolver === cached!!.fontFamilyResolver
            ) return cached!!
            cached = TextMeasurer2(
                layoutDirection,
                resolveDefaults(paramStyle, layoutDirection),
                Density(density.density, density.fontScale),
                fontFamilyResolver,
            )
            return cached!!
        }
    }
}
