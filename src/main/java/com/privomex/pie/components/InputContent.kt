/*
 * Describes what an input slot holds: either plain text, which prints as "Text", or a
 * visibility-toggle icon paired with an integer position.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable
import com.privomex.pie2.components.VisibilityToggle as VisibilityToggleIcons

@Immutable
sealed interface InputContent {
    @Immutable
    data object TextContent : InputContent {
        override fun toString(): String {
            return "Text"
        }
    }

    @Immutable
    class IconContent(
        val icon: VisibilityToggleIcons,
        val position: Int
    ) : InputContent
}
