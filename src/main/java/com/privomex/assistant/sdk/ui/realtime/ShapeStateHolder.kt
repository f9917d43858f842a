/*
 * Tracks which avatar shape to show as Compose state: a base shape plus an optional override that
 * wins over the base until cleared. Readers of shape recompose when either one changes.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass

class ShapeStateHolder {
    private val baseShapeState =
        mutableStateOf<AvatarShape>(modelsByType[AvatarShape.LoadingShape::class]!!)
    private val overrideShapeState = mutableStateOf<AvatarShape?>(null)

    private val shapeState = derivedStateOf {
        overrideShape ?: baseShape
    }

    private var overrideShape by overrideShapeState
    /**
     * Renames the JVM setter, which would otherwise clash with setBaseShape below.
     */
    @set:JvmName("assignBaseShape")
    private var baseShape by baseShapeState

    fun <T : AvatarShape> setOverrideShapeByType(type: KClass<T>) {
        overrideShape = modelsByType[type]!!
    }

    fun clearOverrideShape() {
        overrideShape = null
    }

    val shape: AvatarShape by shapeState

    fun setBaseShape(shape: AvatarShape) {
        baseShape = shape
    }

    fun <T : AvatarShape> setBaseShapeByType(type: KClass<T>) {
        baseShape = modelsByType[type]!!
    }
}
