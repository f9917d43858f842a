/*
 * Wraps an icon as content: ImageContent holds an accessible icon, and VectorContent holds a
 * decorative one.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ContentSource {

    class ImageContent(val image: IconContent.AccessibleIcon) : ContentSource

    @Immutable
    class VectorContent(val vector: IconContent.DecorativeIcon) : ContentSource
}
