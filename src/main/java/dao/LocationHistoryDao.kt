package dao

import androidx.room.Dao
import androidx.room.Query
import model.LocationHistoryNominatim

/**
 * The location history table's queries (implemented by LocationHistoryDaoImpl).
 */
@Dao
interface LocationHistoryDao {

    @Query("SELECT * FROM location_history ORDER BY timestamp DESC")
    suspend fun getAll(): List<LocationHistoryNominatim>

    @Query("DELETE FROM location_history")
    suspend fun deleteAll()
}
