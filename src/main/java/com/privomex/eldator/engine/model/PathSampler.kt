package com.privomex.eldator.engine.model

import android.graphics.PathMeasure
import androidx.core.graphics.PathParser

/**
 * Turns SVG path data into outline points like the predefined shapes: [POINT_COUNT] points spaced
 * evenly along the path, normalized into the unit square.
 */
object PathSampler {
    private const val POINT_COUNT = 160

    /** Throws when the path data cannot be parsed or the path has no length. */
    fun samplePoints(pathData: String): List<Pair<Float, Float>> {
        val path = PathParser.createPathFromPathData(pathData)
        val measure = PathMeasure(path, true)
        val length = measure.length
        require(length > 0f) { "Path has no length" }
        val position = FloatArray(2)
        val points = List(POINT_COUNT) { i ->
            measure.getPosTan(length * i / POINT_COUNT, position, null)
            position[0] to position[1]
        }
        return ShapePaths.normalizePoints(points)
    }
}
