/*
 * Formats and checks JSON text with org.json: prettyPrint re-serializes an object or array at the
 * given indent or returns the input unchanged, and validate parses only to report a
 * ValidationResult instead of throwing.
 */
package app.json

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Utility for formatting and validating JSON
 */
object JsonFormatter {

    private val BLUE = Color.parseColor("#0066CC")
    private val GREEN = Color.parseColor("#008000")
    private val ORANGE = Color.parseColor("#FF6600")
    private val PURPLE = Color.parseColor("#800080")
    private val GRAY = Color.parseColor("#808080")

    /**
     * Pretty print JSON with indentation
     */
    fun prettyPrint(jsonString: String, indent: Int): String {
        return try {
            val trimmed = jsonString.trim()
            when {
                // Only the first character after trimming picks the parser, so "  [1,2]" parses as
                // an array while "true" falls to the else branch.
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(indent)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(indent)
                else -> jsonString
            }
        } catch (e: JSONException) {
            // The untrimmed original comes back, so callers cannot tell a failed parse from
            // unchanged input.
            jsonString
        }
    }

    /**
     * Validate JSON string
     */
    fun validate(jsonString: String): ValidationResult {
        return try {
            val trimmed = jsonString.trim()
            when {
                trimmed.isEmpty() -> ValidationResult(false, "Empty JSON")
                trimmed.startsWith("{") -> {
                    // The parsed object is discarded; constructing it only serves to throw
                    // JSONException on malformed text.
                    JSONObject(trimmed)
                    ValidationResult(true, "Valid JSON Object")
                }
                trimmed.startsWith("[") -> {
                    org.json.JSONArray(trimmed)
                    ValidationResult(true, "Valid JSON Array")
                }
                else -> ValidationResult(false, "JSON must start with { or [")
            }
        } catch (e: JSONException) {
            ValidationResult(false, "Invalid JSON: ${e.message}")
        }
    }

    data class ValidationResult(
        val isValid: Boolean,
        val message: String
    )
}
