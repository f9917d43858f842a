package app.theme3

import androidx.compose.foundation.shape.CornerBasedShape as AppShape

/**
 * Every implementation must supply all six shapes; none has a default body.
 */
interface FontSizeProvider {

    fun shape1(): AppShape

    fun shape2(): AppShape

    fun shape3(): AppShape

    fun shape4(): AppShape

    fun shape5(): AppShape

    fun shape6(): AppShape
}
