/*
 * Closed set of RenreNex events, each fixing its own event name and carrying the data the logger
 * turns into details.
 */
package app.renrenex.logging

import app.basket.display.DisplayImage

sealed class RenreNexEvent(val eventName: String) {
    data class Displayed(val cards: List<DisplayImage>) : RenreNexEvent("RenreNexDisplayed")
    data class Clicked(val url: String) : RenreNexEvent("RenreNexClicked")
    /**
     * errorMessage may be null, and the logger then leaves it out of the details.
     */
    data class ImageLoadError(val imageUrl: String, val errorMessage: String?) : RenreNexEvent("RenreNexImageLoadError")
    data class FallbackToDefaultImage(val languageCode: String) : RenreNexEvent("RenreNexFallbackToDefaultImage")
    data class FallbackToLocalImages(val languageCodes: List<String>) : RenreNexEvent("RenreNexFallbackToLocalImages")
}
