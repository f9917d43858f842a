/*
 * Logs spotlight banner events through Kirk. logEvent builds a LogAttributes map from the
 * parameter and hands it to kirk.log in a single call. The map always holds the log type, module,
 * feature, event name, banner type and a details string. The message is added only when it is
 * non-null.
 */
package app.serp.spotlight

import com.renvalio.kirk.Kirk
import logging.LogAttributes

class SpotlightBannerLogger(private val kirk: Kirk) {
    /**
     * These are the attribute keys, plus the fixed module and feature values written into every
     * entry.
     */
    companion object {
        private const val MODULE_NAME = "Serp"
        private const val FEATURE_NAME = "SpotlightBanner"
        private const val LOG_TYPE = "je_logtype"
        private const val EVENT = "Event"
        private const val MODULE = "Module"
        private const val MODULE_FEATURE = "ModuleFeature"
        private const val MESSAGE = "Message"
        private const val DETAILS = "Details"
        private const val BANNER_TYPE = "BannerType"
    }

    fun logEvent(parameter: LogSpotlightBannerParameter) {
        kirk.log(buildLogData(parameter))
    }

    private fun buildLogData(parameter: LogSpotlightBannerParameter): LogAttributes {
        val logAttributes = LogAttributes()

        with(logAttributes) {
            attributes[LOG_TYPE] = parameter.logType.logType
            attributes[MODULE] = MODULE_NAME
            attributes[MODULE_FEATURE] = FEATURE_NAME
            attributes[EVENT] = parameter.event.eventName
            attributes[BANNER_TYPE] = bannerTypeName(parameter.event)
            // A null message leaves the key out of the map instead of storing a null value.
            parameter.message?.let { attributes[MESSAGE] = it }
            attributes[DETAILS] = describeEvent(parameter.event)
        }

        return logAttributes
    }

    /**
     * Every subtype declares bannerType, but the sealed base class does not, so each case reads it
     * on its own. Because the when is exhaustive, adding a new subtype forces a new case here.
     */
    private fun bannerTypeName(event: SpotlightBannerEvent): String {
        return when (event) {
            is SpotlightBannerEvent.Clicked -> event.bannerType.name
            is SpotlightBannerEvent.Displayed -> event.bannerType.name
            is SpotlightBannerEvent.Failed -> event.bannerType.name
            is SpotlightBannerEvent.ImageLoadError -> event.bannerType.name
            is SpotlightBannerEvent.ImageLoadSuccess -> event.bannerType.name
        }
    }

    /**
     * Builds one comma-separated text per event. For example, Failed("b1", type, "timeout") gives
     * "bannerId: b1, reason: timeout".
     */
    private fun describeEvent(event: SpotlightBannerEvent): String {
        return when (event) {
            is SpotlightBannerEvent.ImageLoadError -> {
                // A null errorMessage gives an empty suffix, while "404" gives ", error: 404".
                val errorFormat = event.errorMessage?.let { error -> ", error: $error" }.orEmpty()
                "bannerId: ${event.bannerId}, title: ${event.bannerTitle}, " +
                    "imageUrl: ${event.imageUrl}$errorFormat"
            }
            is SpotlightBannerEvent.ImageLoadSuccess -> "bannerId: ${event.bannerId}"
            is SpotlightBannerEvent.Displayed -> "bannerId: ${event.bannerId}, " +
                "title: ${event.bannerTitle}"
            is SpotlightBannerEvent.Clicked -> "bannerId: ${event.bannerId}, " +
                "title: ${event.bannerTitle}"
            is SpotlightBannerEvent.Failed -> "bannerId: ${event.bannerId}, reason: ${event.reason}"
        }
    }
}
