/*
 * Image descriptions in three variants; each overrides url with its own property and passes that
 * value to the base.
 */
package app.basket.display

sealed class DisplayImage(
    private val urlValue: String
) {
    data class MixedImage(val fallbackImage: Int, override val url: String) : DisplayImage(url)
    data class RemoteImage(val imageUrl: String, val fallbackImage: Int, override val url: String) : DisplayImage(url)
    data class LocalImage(val icon: Int, override val url: String) : DisplayImage(url)
    open val url: String get() = urlValue
}
