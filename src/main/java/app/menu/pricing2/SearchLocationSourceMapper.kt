/*
 * Maps a search-location flag to Google Places, or to none otherwise.
 */
package app.menu.pricing2

import app.basket.display.LocationProvider

class SearchLocationSourceMapper
{
	fun searchLocationSource(isSearchLocation: Boolean) = if (isSearchLocation) LocationProvider.GOOGLE_PLACES else LocationProvider.NONE
}
