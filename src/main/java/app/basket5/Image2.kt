/*
 * Describes one image by its uri; the type and dimensions may be null.
 */
package app.basket5

data class Image2(
    val imageType: String?,
    val uri: String,
    val height: Int?,
    val width: Int?
)
