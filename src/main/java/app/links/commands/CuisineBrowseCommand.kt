/*
 * Feeds RestaurantSearchCommand the location slug and cuisine, read through query-parameter
 * delegates.
 */
package app.links.commands

import app.nav.core.Navigator

class CuisineBrowseCommand(
  navigator: Navigator
) : RestaurantSearchCommand(navigator) {
  override val locationSlug by queryParam()
  override val cuisine by queryParam()

}
