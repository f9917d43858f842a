/*
 * Moves the legacy location history into the recent-search store and reports the outcome through
 * LocationAnalytics. migrate loads the old entries, maps them, saves the mapped searches, logs
 * each mapping error and then clears the old history. Any Throwable along the way becomes an error
 * result that is logged as a failure.
 */
package app.recentsearch.usecase

import result.error
import result.mapLeft
import result.mapRight
import result.success
import app.locationhistory.LocationHistoryRepository
import app.location.analytics.LegacyAddressMigratorError
import app.location.analytics.LegacyMigrationSuccessInfo
import app.location.analytics.LocationAnalytics
import app.recentsearch.manager.RecentSearchManager
import app.recentsearch.mapper.LegacySearchLocationsMapper
import model.LocationHistoryNominatim

class MigrateLegacyTakeawaySearchHistoryUseCase(
    private val locationHistoryRepository: LocationHistoryRepository,
    private val recentSearchManager: RecentSearchManager,
    private val legacySearchLocationsMapper: LegacySearchLocationsMapper,
    private val locationLogger: LocationAnalytics
) {

    private fun logMigrationFailure(reason: String) {
        locationLogger.logLegacyAddressMigratorError(LegacyAddressMigratorError(reason))
    }

    private fun logMigrationCompleted(searchHistoryJson: List<LocationHistoryNominatim>, mappedSearchesCount: Int) {
        if (searchHistoryJson.isNotEmpty()) {
            locationLogger.logLegacyMigrationSuccess(
                LegacyMigrationSuccessInfo(
                    "Legacy user address migration completed.",
                    mappedSearchesCount,
                    searchHistoryJson.size
                )
            )
        }
    }

    suspend fun migrate() {
        val migrationResult = try {
            val searchHistoryJson = locationHistoryRepository.loadHistory()
            val migrationData = if (searchHistoryJson.isEmpty()) {
                // With no legacy entries nothing is saved or cleared, and the pair of an empty
                // list and 0 sends no event.
                emptyList<LocationHistoryNominatim>() to 0
            } else {
                val mappedSearches = legacySearchLocationsMapper.map(searchHistoryJson)
                recentSearchManager.migrateLegacyTakeawaySearchLocations(mappedSearches.searches)
                mappedSearches.errors.forEach { logMigrationFailure(it.value) }
                // Clearing comes last, so if mapping or saving throws, the legacy history stays
                // and a later call tries again.
                locationHistoryRepository.clearHistory()
                // Example: 5 legacy entries of which 3 map and 2 fail give two failure events and
                // a success event with counts 3 and 5.
                searchHistoryJson to mappedSearches.searches.size
            }
            success(migrationData)
        } catch (e: Throwable) {
            error(e)
        }
        migrationResult.mapLeft {
            // A Throwable without a message is logged with the fixed fallback text.
            logMigrationFailure(it.message ?: "Legacy search history migration error.")
        }.mapRight {
            logMigrationCompleted(it.first, it.second)
        }
    }
}
