/*
 * Sealed set of avatar sizes: a medium preset, an explicit float size, or automatic sizing.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface AvatarSize2 {

    @Immutable
    data object Medium : AvatarSize2

    @Immutable
    class Fixed(
        val size: Float
    ) : AvatarSize2

    @Immutable
    data object Auto : AvatarSize2
}
