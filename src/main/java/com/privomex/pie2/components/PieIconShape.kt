/*
 * Provides a five-pointed star with rounded inner corners as a Compose Shape, with its points
 * authored on a 32-by-32 grid. createOutline turns the layout size into a per-grid-unit Size.
 * buildPath then passes that Size along with each grid coordinate to the scale helpers, so the
 * same points fit any bounds. The object holds no state, so one instance serves every use.
 */
package com.privomex.pie2.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.ui.scaleCurveTo
import app.ui.scaleLineTo
import app.ui.scaleMoveTo

object PieIconShape : Shape {

    /**
     * Starts at the lower-right tip and draws a straight edge into each inner corner, rounds that
     * corner with two curves, then runs straight out to the next tip. close() joins the last tip
     * back to the start.
     */
    private fun Path.buildPath(s: Size) {
        scaleMoveTo(s, 24.6012f, 29.0288f)
        scaleLineTo(s, 16.4024f, 24.7501f)
        scaleCurveTo(s, 16.2769f,24.6841f, 16.1373f,24.6497f, 15.9955f,24.6497f)
        scaleCurveTo(s, 15.8538f,24.6497f, 15.7141f,24.6841f, 15.5887f,24.7501f)
        scaleLineTo(s, 7.3987f, 29.0288f)
        scaleLineTo(s, 8.9999f, 19.9026f)
        scaleCurveTo(s, 9.0229f,19.7633f, 9.0118f,19.6205f, 8.9676f,19.4864f)
        scaleCurveTo(s, 8.9234f,19.3523f, 8.8474f,19.2309f, 8.7462f,19.1326f)
        scaleLineTo(s, 2.0874f, 12.6663f)
        scaleLineTo(s, 11.2487f, 11.3363f)
        scaleCurveTo(s, 11.3888f,11.3153f, 11.5218f,11.2605f, 11.6361f,11.1766f)
        scaleCurveTo(s, 11.7504f,11.0928f, 11.8427f,10.9824f, 11.9049f,10.8551f)
        scaleLineTo(s, 15.9999f, 2.5601f)
        scaleLineTo(s, 20.0949f, 10.8551f)
        scaleCurveTo(s, 20.1571f,10.9824f, 20.2494f,11.0928f, 20.3637f,11.1766f)
        scaleCurveTo(s, 20.478f,11.2605f, 20.611f,11.3153f, 20.7512f,11.3363f)
        scaleLineTo(s, 29.9124f, 12.6663f)
        scaleLineTo(s, 23.2887f, 19.1326f)
        scaleCurveTo(s, 23.1874f,19.2309f, 23.1114f,19.3523f, 23.0672f,19.4864f)
        scaleCurveTo(s, 23.023f,19.6205f, 23.0119f,19.7633f, 23.0349f,19.9026f)
        scaleLineTo(s, 24.6012f, 29.0288f)
        close()
    }
    
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // One grid unit per axis: for example, a 64×48 box gives a unit Size of 2×1.5. Width and
        // height are divided separately, so non-square bounds stretch the star rather than
        // letterboxing it.
        val shapeSize = Size(
            width = size.width / 32f,
            height = size.height / 32f
        )
        // A new Path is built on every call. layoutDirection and density are ignored, so the
        // outline is the same in right-to-left layouts and at any density.
        val path = Path().apply { buildPath(shapeSize) }
        return Outline.Generic(path)
    }
}
