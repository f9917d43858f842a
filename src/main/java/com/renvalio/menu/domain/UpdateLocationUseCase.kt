/*
 * Moves a menu query's location to the latest recent search, taking its postcode as the area id
 * and marking the search type as a searched location; the rest of the query is copied unchanged.
 * Without a recent search, it logs an event and returns the query as given.
 */
package com.renvalio.menu.domain

import app.basket.display.GeoLocationInfo
import app.basket.display.MenuQuery
import app.geocoding.hasCoordinates
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import app.menu.pricing2.SearchLocationSourceMapper
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.renvalio.location.api.model.domain.RecentSearch

class UpdateLocationUseCase(
  private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
  private val searchTypeResolver: SearchLocationSourceMapper,
  private val menuLogger: MenuLogger,
) {

  private fun RecentSearch.toLocation(): GeoLocationInfo? {
    // Without coordinates the geo location becomes null, while the postcode still sets the area
    // id.
    return if (this.hasCoordinates()) {
      GeoLocationInfo(
        latitude = this.latitude,
        longitude = this.longitude,
      )
    } else {
      null
    }
  }

  suspend operator fun invoke(menuQuery: MenuQuery): MenuQuery {
    val recentSearch = getMostRecentSearchUseCase.getLatestRecentSearch()
    return if (recentSearch != null) {
      menuQuery.copy(
        locationInfo = menuQuery.locationInfo.copy(
          searchType = searchTypeResolver.searchLocationSource(isSearchLocation = true),
          areaId = recentSearch.postcode,
          geoLocation = recentSearch.toLocation(),
        ),
      )
    } else {
      menuLogger.logEvent(
        OrderingEvent.ItemEvent.RecentSearchNullEvent,
        "Recent search is null",
      )
      menuQuery
    }
  }
}
