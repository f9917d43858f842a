package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import java.lang.Deprecated as ComposableAnnotation

@ComposableAnnotation
@Immutable
class IconSlot private constructor(
    val icon: IconContent,
    val position: IconPosition
) {
    companion object {
        @ComposableAnnotation()
        fun fromIconRes(id: Int) = IconSlot(iconRes(id), IconPosition.Leading)
    }
}
