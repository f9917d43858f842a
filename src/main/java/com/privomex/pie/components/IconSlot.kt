package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
public class IconSlot private constructor(
    public val icon: Icon,
    public val position: IconSide,
) {
    public companion object {
        /**
         * Always builds a decorative icon on the leading side.
         */
        public fun create(id: Int): IconSlot {
            return IconSlot(Icon.Decorative(id), IconSide.Leading)
        }

        /** A decorative icon on the given side (the error screen's refresh icon sits at the end). */
        public fun of(id: Int, position: IconSide): IconSlot {
            return IconSlot(Icon.Decorative(id), position)
        }
    }
}
