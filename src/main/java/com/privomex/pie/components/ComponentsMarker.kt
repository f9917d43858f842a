/*
 * An empty, stateless class flagged @Immutable so Compose treats it as stable.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
class ComponentsMarker
