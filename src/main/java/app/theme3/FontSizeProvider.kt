/*
 * Declares six parameterless accessors, each returning a Compose CornerBasedShape, for
 * implementers to supply; no default implementations are given.
 */
package app.theme3

import androidx.compose.foundation.shape.CornerBasedShape

interface FontSizeProvider {

    fun shape1(): CornerBasedShape

    fun shape2(): CornerBasedShape

    fun shape3(): CornerBasedShape

    fun shape4(): CornerBasedShape

    fun shape5(): CornerBasedShape

    fun shape6(): CornerBasedShape
}
