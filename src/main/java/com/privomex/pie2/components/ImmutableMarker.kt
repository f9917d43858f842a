/*
 * An empty class carrying Compose's Immutable annotation; its instances hold no state.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
class ImmutableMarker
