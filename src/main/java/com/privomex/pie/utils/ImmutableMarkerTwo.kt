/*
 * Marker interface annotated @Immutable, so Compose treats implementing types as immutable.
 */
package com.privomex.pie.utils

import androidx.compose.runtime.Immutable

@Immutable
interface ImmutableMarkerTwo
