package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * The show/hide control of a secure text input: the icon and accessible label for the current visibility.
 */
@Immutable
abstract class VisibilityToggle : ImmutableComponent() {
    abstract fun icon(isContentVisible: Boolean): IconContent

    abstract fun contentDescription(isContentVisible: Boolean): String
}
