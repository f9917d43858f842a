/*
 * Converts a LogRenreNexParameter into a LogAttributes map and sends it through kirk.log.
 * buildEvent fills fixed module keys, the restaurant read from the intent provider on each call,
 * the event name and an optional message. It then adds a Details string from describeDetails,
 * which uses describeCard for displayed cards.
 */
package app.renrenex.logging

import app.basket.display.DisplayImage
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import menu.MenuIntentParams

class RenreNexLogger(
    private val kirk: Kirk,
    private val menuActivityIntentDataProvider: MenuIntentParams
) {

    fun log(
        logRenreNexParameter: LogRenreNexParameter
    ) {
        kirk.log(buildEvent(logRenreNexParameter))
    }

    private fun buildEvent(
        logRenreNexParameter: LogRenreNexParameter
    ): LogAttributes {
        val logAttributes = LogAttributes()
        logAttributes.attributes["je_logtype"] = logRenreNexParameter.logType.logType
        logAttributes.attributes["Module"] = "Menu"
        logAttributes.attributes["ModuleFeature"] = "RenreNex"
        logAttributes.attributes["RestaurantSeoName"] = menuActivityIntentDataProvider.restaurantSeoName
        logAttributes.attributes["Event"] = logRenreNexParameter.event.eventName
        // A null message leaves the Message key unset rather than storing null.
        logRenreNexParameter.message?.let {
            logAttributes.attributes["Message"] = it
        }
        logAttributes.attributes["Details"] = describeDetails(logRenreNexParameter)
        return logAttributes
    }

    private fun describeDetails(
        logRenreNexParameter: LogRenreNexParameter
    ): String =
        with(logRenreNexParameter.event) {
            // Exhaustive over the sealed events with no else branch, so a new subtype must be
            // handled here to compile. Lists render through toString, e.g. two local cards give
            // "[Local, url: a, Local, url: b]". ImageLoadError("a.png", null) yields "a.png"; with
            // "timeout" it yields "a.png, errorMessage: timeout".
            when (this) {
                is RenreNexEvent.Clicked -> this.url
                is RenreNexEvent.Displayed -> this.cards.map { describeCard(it) }.toString()
                is RenreNexEvent.FallbackToDefaultImage -> this.languageCode
                is RenreNexEvent.FallbackToLocalImages -> this.languageCodes.toString()
                is RenreNexEvent.ImageLoadError -> this.imageUrl +
                    this.errorMessage?.let { ", errorMessage: $it" }.orEmpty()
            }
        }

    private fun describeCard(
        displayImage: DisplayImage
    ): String =
        with(displayImage) {
            // Only the remote variant also reports its separate imageUrl.
            when (this) {
                is DisplayImage.LocalImage -> "Local, url: $url"
                is DisplayImage.MixedImage -> "Mixed, url: $url"
                is DisplayImage.RemoteImage -> "Remote, url: $url, imageUrl: $imageUrl"
            }
        }

    companion object
}
