/*
 * Turns a LogEnergyLabelParameter into a LogAttributes map and passes it to kirk.log. Every entry
 * gets fixed Module and ModuleFeature values, the restaurant SEO name from the menu intent
 * provider, the event's name, and a one-line Details string. The Details format depends on the
 * event type. A Message entry is added only when the parameter carries one.
 */
package app.energylabel

import app.energylabel.EnergyLabelEvent.DatasheetOpened
import app.energylabel.EnergyLabelEvent.ImageRenderEvent
import app.energylabel.EnergyLabelEvent.ImageRenderEvent.ImageRenderFailure
import app.energylabel.EnergyLabelEvent.ImageRenderEvent.ImageRenderLoading
import app.energylabel.EnergyLabelEvent.ImageRenderEvent.ImageRenderSuccess
import app.energylabel.EnergyLabelEvent.LargeLabelOpened
import app.energylabel.EnergyLabelEvent.LargeLabelReload
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import menu.MenuIntentParams

class EnergyLabelTracker(
        private val kirk: Kirk,
        private val menuActivityIntentDataProvider: MenuIntentParams,
) {
    /**
     * Builds and logs within one call, with nothing cached. The restaurant SEO name is therefore
     * read again for every tracked event.
     */
    fun track(parameter: LogEnergyLabelParameter) {
        kirk.log(buildLogEvent(parameter))
    }

    private fun buildLogEvent(parameter: LogEnergyLabelParameter): LogAttributes {
        return LogAttributes().apply {
            // With the parameter's default level, this value comes from LogLevel.INFO.
            attributes["je_logtype"] = parameter.logType.logType
            attributes["Module"] = "Menu"
            attributes["ModuleFeature"] = "EnergyLabel"
            attributes["RestaurantSeoName"] = menuActivityIntentDataProvider.restaurantSeoName
            attributes["Event"] = parameter.event.eventName
            // A null message leaves the Message key out entirely rather than storing a
            // placeholder.
            parameter.message?.let { attributes["Message"] = it }
            // For example, DatasheetOpened gives "itemId=7, pdfUrl=p". Both large-label events
            // give "itemId=7, imageUrl=u".
            attributes["Details"] = describeDetails(parameter)
        }
    }

    /**
     * The three image events share a branch: all of them extend ImageRenderEvent.
     */
    private fun describeDetails(parameter: LogEnergyLabelParameter): String =
            when (val event = parameter.event) {
                is ImageRenderLoading,
                is ImageRenderSuccess,
                is ImageRenderFailure -> describeImageEvent(event)

                is DatasheetOpened -> "itemId=${event.itemId}, pdfUrl=${event.pdfUrl}"

                is LargeLabelOpened -> "itemId=${event.itemId}, imageUrl=${event.imageUrl}"

                is LargeLabelReload -> "itemId=${event.itemId}, imageUrl=${event.imageUrl}"
            }

    /**
     * Enums print by name inside the templates. A failure gives "itemId=7, imageUrl=u,
     * labelType=SMALL, displayComponent=PDP, error=timeout". Loading and success give the same
     * text without the error part.
     */
    private fun describeImageEvent(event: ImageRenderEvent): String =
            "itemId=${event.itemId}, " +
                    "imageUrl=${event.imageUrl}, " +
                    "labelType=${event.labelType}, " +
                    "displayComponent=${event.displayComponent}" +
                    when (event) {
                        is ImageRenderFailure -> ", error=${event.errorMessage}"
                        else -> ""
                    }

    companion object
}
