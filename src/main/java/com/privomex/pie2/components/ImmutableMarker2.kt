/*
 * Declares an empty class annotated with Compose's @Immutable stability marker.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
class ImmutableMarker2
