package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Internal marker interface.
 */
@Immutable
internal sealed interface FabMarker
