/*
 * Wraps a single Boolean in a dedicated type with value-based equality.
 */
package app.model2

data class IncludeTestPartners(val value: Boolean)
