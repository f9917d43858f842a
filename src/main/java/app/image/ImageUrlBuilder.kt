/*
 * Builds a comma-separated transformation string for an image URL, with one prefixed token per
 * option, such as w_300. Options fixed at construction are merged with the height and width passed
 * to each call. Options still at their default value are then dropped.
 */
package app.image

class ImageUrlBuilder(
    cropMode: String = "fill",
    gravity: String = "center",
    radius: Int = 0,
    format: String = "auto",
    defaultImage: String = "",
    private val scaleToHeight: Boolean = false,
    private val scaleToWidth: Boolean = false,
) {
    private val params = mapOf(
        Transformation.CROP to cropMode,
        Transformation.GRAVITY to gravity,
        Transformation.RADIUS to radius,
        Transformation.FORMAT to format,
        Transformation.DEFAULT_IMAGE to defaultImage
    )

    private enum class Transformation(val prefix: String) {
        HEIGHT("h_"),
        WIDTH("w_"),
        CROP("c_"),
        GRAVITY("g_"),
        RADIUS("r_"),
        FORMAT("f_"),
        DEFAULT_IMAGE("d_")
    }

    fun buildParameterString(height: Int, width: Int): String {
        // The scale flags pick the size tokens: with only one flag set, only that dimension is
        // kept; with both set or neither set, both are kept.
        val sizeParams: Map<Transformation, Any> = when {
            scaleToHeight && scaleToWidth -> mapOf(
                Transformation.HEIGHT to height,
                Transformation.WIDTH to width
            )

            scaleToHeight -> mapOf(Transformation.HEIGHT to height)
            scaleToWidth -> mapOf(Transformation.WIDTH to width)
            else -> mapOf(
                Transformation.HEIGHT to height,
                Transformation.WIDTH to width
            )
        }
        // Map order sets token order: the five construction options come first, then height before
        // width. With all defaults, height 200 and width 300 give g_center,h_200,w_300.
        val allParams = params + sizeParams
        // Parameters still at their default value are left out of the string
        return allParams.keys
            .filter { transformation ->
                when (transformation) {
                    Transformation.RADIUS -> allParams[transformation] != 0
                    Transformation.CROP -> allParams[transformation] != "fill"
                    Transformation.FORMAT -> allParams[transformation] != "auto"
                    Transformation.DEFAULT_IMAGE -> allParams[transformation] != ""
                    // Size and gravity tokens are always kept, even when gravity is at its default
                    // of center.
                    Transformation.HEIGHT,
                    Transformation.WIDTH,
                    Transformation.GRAVITY -> true
                }
            }
            .joinToString(separator = ",") { transformation ->
                val prefix = transformation.prefix
                val value = allParams[transformation]
                return@joinToString "$prefix$value"
            }
    }
}
