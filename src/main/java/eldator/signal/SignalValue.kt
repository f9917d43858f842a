/*
 * Represents a signal value as one of several typed variants and converts the numeric-like ones to
 * a float. Int widens, Bool gives 1 or 0, and String parses or yields null. Vector, color,
 * gradient and empty values never convert. An enum value tries its own case attributes, then the
 * "_default" case, then parses its case name as a number.
 */
package eldator.signal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * A typed value carried by a signal.
 */
sealed class SignalValue {
    data class FloatValue(val value: Float) : SignalValue()
    data class IntValue(val value: Int) : SignalValue()
    data class BoolValue(val value: Boolean) : SignalValue()
    data class StringValue(val value: String) : SignalValue()
    /**
     * Carries its metadata so that float conversion can look up case attributes without further
     * context.
     */
    data class EnumValue(val value: String, val metadata: SignalEnumMetadata) : SignalValue()

    data class Vector2Value(val value: Offset) : SignalValue()
    data class ColorValue(
        val value: Color,
    ) : SignalValue()

    data class GradientValue(
        val stops: List<Color>,
    ) : SignalValue()

    /**
     * Single shared instance standing for the absence of a value.
     */
    object EmptyValue : SignalValue()

    /**
     * Converts the value to a float where possible, otherwise returns null.
     */
    fun toFloatValue(): Float? = when (this) {
        is FloatValue -> value
        is IntValue -> value.toFloat()
        is BoolValue -> if (value) 1f else 0f
        is EnumValue -> metadata.caseAttributes[value]?.resolveScalar()
            ?: metadata.caseAttributes["_default"]?.resolveScalar()
            ?: value.toFloatOrNull()
        is StringValue -> value.toFloatOrNull()
        else -> null
    }
}
