package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * The icon of a tag and where it sits: alone (the tag then shows no label), before the label, or
 * after it.
 */
@Immutable
sealed interface TagIcon {
    val icon: Icon

    @Immutable
    data class IconOnly(override val icon: Icon) : TagIcon

    @Immutable
    data class Leading(override val icon: Icon) : TagIcon

    @Immutable
    data class Trailing(override val icon: Icon) : TagIcon
}
