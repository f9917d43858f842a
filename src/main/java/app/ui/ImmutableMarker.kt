/*
 * Declares an empty interface annotated as Immutable for Compose.
 */
package app.ui

import androidx.compose.runtime.Immutable

@Immutable
interface ImmutableMarker
