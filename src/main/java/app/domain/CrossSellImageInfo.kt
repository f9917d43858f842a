/*
 * Holds an image URL and whether the image is square.
 */
package app.domain

data class CrossSellImageInfo(
    val url: String,
    val is1To1AspectRatio: Boolean
)
