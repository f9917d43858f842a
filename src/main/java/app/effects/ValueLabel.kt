/*
 * Renders a sampled "value" signal as text on a TextNode each frame. updateText reads the sample
 * from the scene graph. renderLiteral then converts it according to format, falls back to
 * emptyText, and applies the case and the template. The text is written to the node only when it
 * differs from the last rendered string. The formatting properties clamp their inputs in setters,
 * so decimal counts and the percent scale stay usable.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.privomex.eldator.engine.SceneGraph
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import app.motion.model.TextNode
import eldator.signal.SignalValue

class ValueLabel : NodeBehavior() {
    companion object {
        /**
         * Upper bound on fraction digits for all decimal formatting and for the minDecimals and
         * maxDecimals setters.
         */
        private const val MAX_FRACTION_DIGITS = 6
    }

    enum class NumberFormat {
        AUTO,
        INTEGER,
        DECIMAL,
        PERCENT,
    }

    enum class CaseMode {
        NONE,
        UPPERCASE,
        LOWERCASE,
        CAPITALIZE,
    }

    var template: String = "{value}"
        set(value) {
            // A blank template resets to "{value}", so the label always shows the value.
            field = if (value.isBlank()) "{value}" else value
        }
    var emptyText: String = "-"
    var format = NumberFormat.AUTO

    var minDecimals = 0
        set(value) {
            // Clamps to 0..6 and raises maxDecimals when needed, which keeps minDecimals no
            // greater than maxDecimals; setting 4 while the max is 2 makes both 4.
            val clamped = value.coerceIn(0, MAX_FRACTION_DIGITS)
            field = clamped
            if (clamped > maxDecimals) {
                maxDecimals = clamped
            }
        }

    var maxDecimals = 2
        set(value) {
            // Clamped to minDecimals..6, so with minDecimals at 3, assigning 1 stores 3.
            field = value.coerceIn(minDecimals, MAX_FRACTION_DIGITS)
        }

    var percentScale: Float = 100f
        set(value) {
            field = if (value <= 0f) 100f else value
        }

    var trueText: String = "true"
    var falseText: String = "false"

    var caseMode = CaseMode.NONE

    /**
     * The last text written to the node; it lets updateText skip assignments when nothing has
     * changed.
     */
    private var lastText: String? = null
    private var literalSource: SignalValue? = null

    private fun applyCase(value: String): String =
        when (caseMode) {
            CaseMode.NONE -> value
            CaseMode.UPPERCASE -> value.uppercase()
            CaseMode.LOWERCASE -> value.lowercase()
            CaseMode.CAPITALIZE ->
                buildString(value.length) {
                    // Uppercases the first character after any whitespace and lowercases the rest,
                    // so "hELLO wORLD" becomes "Hello World".
                    var atWordStart = true
                    value.forEach { character ->
                        when {
                            character.isWhitespace() -> {
                                append(character)
                                atWordStart = true
                            }
                            atWordStart -> {
                                append(character.uppercaseChar())
                                atWordStart = false
                            }
                            else -> {
                                append(character.lowercaseChar())
                            }
                        }
                    }
                }
        }

    /**
     * Replaces every "{value}" occurrence; a template without the placeholder gets the value
     * appended, so "Score: " yields "Score: 7".
     */
    private fun applyTemplate(value: String): String =
        if (template.contains("{value}")) template.replace("{value}", value) else "$template$value"

    private fun updateText(sampleOverride: SignalValue?) {
        // Does nothing unless the node is a TextNode and the scene graph can be obtained; any
        // exception from scene() is swallowed.
        val textNode = node as? TextNode ?: return
        val graph = runCatching { node.engine.scene() }.getOrNull() ?: return
        val sample = sampleOverride ?: readParam("value", graph)
        val text = renderLiteral(sample)
        if (text != lastText) {
            lastText = text
            textNode.text = text
        }
    }

    override fun onStart() {
        updateText(literalSource)
    }

    override fun onUpdate(dt: Float) {
        updateText(literalSource)
    }

    private fun renderLiteral(literal: SignalValue?): String =
        applyTemplate(applyCase(convertLiteral(literal) ?: emptyText))

    /**
     * Numeric formats apply only when toFloatValue returns a value; otherwise they fall back to
     * the type-specific text from literalToText.
     */
    private fun convertLiteral(literal: SignalValue?): String? {
        if (literal == null) return null
        return when (format) {
            NumberFormat.AUTO -> literalToText(literal)
            NumberFormat.INTEGER ->
                literal.toFloatValue()?.let { formatInteger(it.toDouble()) } ?: literalToText(literal)
            NumberFormat.DECIMAL ->
                literal.toFloatValue()?.let { formatWithDigits(it.toDouble()) } ?: literalToText(literal)
            NumberFormat.PERCENT ->
                literal.toFloatValue()?.let { formatPercent(it.toDouble()) } ?: literalToText(literal)
        }
    }

    private fun literalToText(literal: SignalValue): String? =
        when (literal) {
            // EmptyValue yields null, which renderLiteral replaces with emptyText.
            SignalValue.EmptyValue -> null
            is SignalValue.StringValue -> literal.value
            is SignalValue.BoolValue -> if (literal.value) trueText else falseText
            is SignalValue.IntValue -> literal.value.toString()
            is SignalValue.FloatValue -> formatDecimal(literal.value.toDouble())
            is SignalValue.EnumValue -> literal.value
            is SignalValue.Vector2Value -> formatOffset(literal.value)
            is SignalValue.ColorValue -> literal.value.formatHexColor()
            is SignalValue.GradientValue -> {
                literal.stops.joinToString(" → ") { it.formatHexColor() }
            }
        }

    private fun formatDecimal(value: Double): String {
        // DecimalFormat uses the default locale, so grouping and decimal separators follow it;
        // 1234.5 renders as "1,234.5" in an English locale.
        val formatter = DecimalFormat().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = MAX_FRACTION_DIGITS
        }
        return formatter.format(value)
    }

    private fun formatWithDigits(value: Double): String {
        val formatter = DecimalFormat().apply {
            minimumFractionDigits = minDecimals
            maximumFractionDigits = maxDecimals
        }
        return formatter.format(value)
    }

    /**
     * roundToLong rounds ties toward positive infinity, so 2.5 gives "3" and -2.5 gives "-2".
     */
    private fun formatInteger(value: Double): String = value.roundToLong().toString()

    /**
     * With percentScale 100 and maxDecimals 2, 0.1234 becomes "12.34%".
     */
    private fun formatPercent(value: Double): String =
        formatWithDigits(value * percentScale.toDouble()) + "%"

    private fun formatOffset(offset: Offset): String {
        val x = formatDecimal(offset.x.toDouble())
        val y = formatDecimal(offset.y.toDouble())
        return "($x, $y)"
    }

    private fun Color.formatHexColor(): String {
        // Each channel is clamped to 0..1 and rounded to 0..255, so red 1, green 0.5 and blue 0
        // give "#FF8000".
        val r = (red.coerceIn(0f, 1f) * 255f).roundToInt()
        val g = (green.coerceIn(0f, 1f) * 255f).roundToInt()
        val b = (blue.coerceIn(0f, 1f) * 255f).roundToInt()
        return String.format("#%02X%02X%02X", r, g, b)
    }

}
