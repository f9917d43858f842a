/*
 * Supplies path segments 1 and 2 as location slug and cuisine.
 */
package app.links.commands

import app.nav.core.Navigator

internal class CuisineLink(
	navigator: Navigator,
) : RestaurantSearchCommand(navigator) {

	internal val slug by pathSegment(1)
	override val cuisine by pathSegment(2)

	override val locationSlug get() = slug
}
