/*
 * Names the two result modes, each with the string value it carries: filtered or organic.
 */
package app.impression

sealed class ResultMode(val value: String) {
    object Filtered : ResultMode("filtered")
    object Organic : ResultMode("organic")
}
