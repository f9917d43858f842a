/*
 * Wraps a filter's string id in an inline class, keeping it distinct from plain strings.
 */
package filter

import androidx.compose.runtime.Immutable

@Immutable
@JvmInline
value class FilterId(val value: String)
