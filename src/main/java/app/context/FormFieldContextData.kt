/*
 * Immutable pair of name and value strings; equality and hashing compare both fields.
 */
package app.context

data class FormFieldContextData(
    val name: String,
    val value: String
)
