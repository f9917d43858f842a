/*
 * Two emphasis levels, marked @Immutable for Compose stability.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
enum class EmphasisLevel {
    Default,
    LowEmphasis,
}
