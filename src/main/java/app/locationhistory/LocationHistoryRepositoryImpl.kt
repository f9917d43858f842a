/*
 * Fulfils the location history contract by handing each call straight to a DAO that is taken from
 * the database at construction.
 */
package app.locationhistory

import dao.LocationHistoryDao
import model.LocationHistoryNominatim
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase

class LocationHistoryRepositoryImpl(database: LocationHistoryDatabase) :
    LocationHistoryRepository {
    /**
     * Fetched once per instance, so both methods share the same DAO.
     */
    private val locationHistoryDao: LocationHistoryDao = database.getLocationHistoryDao()

    override suspend fun loadHistory(): List<LocationHistoryNominatim> {
        return locationHistoryDao.getAll()
    }

    override suspend fun clearHistory() {
        locationHistoryDao.deleteAll()
    }
}
