/*
 * Wraps a single Float in an inline value type that Compose treats as immutable.
 */
package app.theme3

import androidx.compose.runtime.Immutable

@Immutable
@JvmInline
value class Dp2(val value: Float)
