/*
 * Empty marker interface that declares its implementations immutable for Compose.
 */
package app.ui

import androidx.compose.runtime.Immutable

@Immutable
interface PieMarker
