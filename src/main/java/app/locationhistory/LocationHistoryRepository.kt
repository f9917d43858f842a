/*
 * Suspending contract for reading and wiping stored location history entries.
 */
package app.locationhistory

import model.LocationHistoryNominatim

interface LocationHistoryRepository {
    suspend fun loadHistory(): List<LocationHistoryNominatim>
    suspend fun clearHistory()
}
