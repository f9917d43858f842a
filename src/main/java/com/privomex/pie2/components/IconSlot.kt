/*
 * Every factory builds a slot at the Leading position, and the private constructor keeps callers
 * from choosing any other position.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
class IconSlot private constructor(
    val icon: IconContent,
    val position: IconPosition
) {
    companion object {
        fun fromIconRes(id: Int) = IconSlot(iconRes(id), IconPosition.Leading)

        fun of(icon: IconContent) = IconSlot(icon, IconPosition.Leading)

        fun of(id: Int) = fromIconRes(id)
    }
}
