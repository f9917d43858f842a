package app.links.pages

import app.links.commands.RestaurantSearchCommand
import app.nav.core.Navigator

/**
 * "/<lang>/<delivery keyword>/<location>/<cuisine>": the search results of CuisineLink's form with
 * one more leading path segment.
 */
class NestedDeliveryLink(
    navigator: Navigator,
) : RestaurantSearchCommand(navigator) {
    override val locationSlug by pathSegment(2)
    override val cuisine by pathSegment(3)
}
