package com.sendbird.android.internal.message

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getStringOrNull

/**
 * A rule that a message form item's answer must keep (`MessageFormItem.validate` parses the answer
 * as a whole number for one kind, as a decimal for another, and hands the text to the other four).
 * Each entry of an item's "validators" names its kind under "type" with the kind's bounds or pattern.
 */
sealed class FormItemValidator<T> {
    abstract fun validate(value: T): Boolean

    companion object {
        /** The validator an entry describes; null for an unknown kind or one that lacks its pattern. */
        fun fromJson(obj: JsonObject): FormItemValidator<*>? {
            // Bounds are numbers or numeric strings; others count as open.
            val min = obj.get("min")?.takeIf { it.isJsonPrimitive }?.asString
            val max = obj.get("max")?.takeIf { it.isJsonPrimitive }?.asString
            return when (obj.getStringOrNull("type")) {
                "integer" -> IntegerRangeValidator(min?.toLongOrNull(), max?.toLongOrNull())
                "decimal" -> DecimalRangeValidator(min?.toDoubleOrNull(), max?.toDoubleOrNull())
                "length" -> LengthValidator(min?.toIntOrNull(), max?.toIntOrNull())
                "regex" -> obj.getStringOrNull("pattern")?.let { RegexValidator(it) }
                "email" -> EmailValidator()
                "phone" -> PhoneValidator()
                else -> null
            }
        }
    }
}

/** A whole number within the bounds (either may be open). */
class IntegerRangeValidator(private val min: Long?, private val max: Long?) : FormItemValidator<Long>() {
    override fun validate(value: Long): Boolean = (min == null || value >= min) && (max == null || value <= max)
}

/** A decimal number within the bounds (either may be open). */
class DecimalRangeValidator(private val min: Double?, private val max: Double?) : FormItemValidator<Double>() {
    override fun validate(value: Double): Boolean = (min == null || value >= min) && (max == null || value <= max)
}

/** A text whose length is within the bounds (either may be open). */
class LengthValidator(private val min: Int?, private val max: Int?) : FormItemValidator<String>() {
    override fun validate(value: String): Boolean =
        (min == null || value.length >= min) && (max == null || value.length <= max)
}

/** A text that matches the pattern as a whole. */
class RegexValidator(pattern: String) : FormItemValidator<String>() {
    private val regex = Regex(pattern)

    override fun validate(value: String): Boolean = regex.matches(value)
}

/** A text of the form name@domain.tld. */
class EmailValidator : FormItemValidator<String>() {
    override fun validate(value: String): Boolean = EMAIL.matches(value)

    private companion object {
        val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
    }
}

/** A phone number: digits with an optional leading +, spaces, dashes and brackets, 6 to 15 digits. */
class PhoneValidator : FormItemValidator<String>() {
    override fun validate(value: String): Boolean =
        PHONE.matches(value) && value.count { it.isDigit() } in 6..15

    private companion object {
        val PHONE = Regex("\\+?[0-9 ()-]+")
    }
}
