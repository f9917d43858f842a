package app.locationhistory

import app.location.LocationHistoryNominatim
import app.locationhistory.dao.LocationHistoryDao
import com.telvinor.android.repositories.database.searchhistory.LocationHistoryDatabase

class LocationHistoryRepositoryImpl(database: LocationHistoryDatabase) :
    LocationHistoryRepository {
    /**
     * The DAO is fetched once at construction; both methods delegate to it without adding any
     * logic.
     */
    private val locationHistoryDao: LocationHistoryDao = database.locationHistoryDao

    override suspend fun loadHistory(): List<LocationHistoryNominatim> {
        return locationHistoryDao.loadHistory()
    }

    override suspend fun clearHistory() {
        locationHistoryDao.clearHistory()
    }
}
