/*
 * Sends one quantity-restriction entry to Kirk for each log call. Each call builds a fresh
 * LogAttributes holding the level, fixed module and feature tags, the restaurant SEO name and the
 * event name. It then adds the message, screen, item and group only when they are non-null, so an
 * absent field leaves out its key rather than storing null. The level defaults to INFO.
 */
package cynodor

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel
import menu.MenuIntentParams

class QuantityRestrictionLogger(
    private val kirk: Kirk,
    private val menuActivityIntentDataProvider: MenuIntentParams,
) {

    fun log(parameter: LogCynoDorParameter, logType: LogLevel = LogLevel.INFO) {
        kirk.log(buildParams(logType = logType, parameter = parameter))
    }

    private fun buildParams(
        logType: LogLevel,
        parameter: LogCynoDorParameter,
    ) = LogAttributes().apply {
        attributes[JE_LOG_TYPE_KEY] = logType.logType
        attributes[MODULE_KEY] = MENU_MODULE_NAME
        attributes[MODULE_FEATURE_KEY] = MENU_FEATURE_QUANTITY_RESTRICTION
        // This is read on each call, so every entry carries the value the provider holds at that
        // moment.
        attributes[RESTAURANT_KEY] = menuActivityIntentDataProvider.restaurantSeoName
        attributes[EVENT_KEY] = parameter.event.eventName
        parameter.message?.let { message -> attributes[MESSAGE_KEY] = message }
        parameter.screen?.let { screen -> attributes[SCREEN_KEY] = screen.screenName }
        parameter.itemId?.let { itemId -> attributes[ITEM_ID_KEY] = itemId }
        parameter.restrictedGroupId?.let { restrictedGroupId -> attributes[RESTRICTED_GROUP_ID_KEY] = restrictedGroupId }
    }

    companion object {
        /**
         * Changing one of these keys or fixed values changes that attribute in every entry this
         * logger emits.
         */
        private const val JE_LOG_TYPE_KEY = "je_logtype"
        private const val MODULE_KEY = "Module"
        private const val MENU_MODULE_NAME = "Menu"
        private const val MODULE_FEATURE_KEY = "ModuleFeature"
        private const val MENU_FEATURE_QUANTITY_RESTRICTION = "CynoDor"
        private const val RESTAURANT_KEY = "RestaurantSeoName"
        private const val EVENT_KEY = "Event"
        private const val MESSAGE_KEY = "Message"
        private const val SCREEN_KEY = "Screen"
        private const val ITEM_ID_KEY = "ItemId"
        private const val RESTRICTED_GROUP_ID_KEY = "RestrictedGroupId"
    }
}
