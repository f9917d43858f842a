/*
 * Holds suggestion text, an Option2 of a nullable category, and a partner id string.
 */
package app.placement

import functional.types.Option2

data class Suggestion(
    val suggestion: String,
    val category: Option2<SearchCategory?>,
    val partnerId: Option2<String>
)
