/*
 * Holds one Boolean in its own data class, compared by value.
 */
package app.model2

data class UnifiedTopRankEnabled(val value: Boolean)
