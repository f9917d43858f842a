package u50

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renvalio.basketapi.data.entity.BasketCountsEntity
import kotlinx.coroutines.flow.Flow

/**
 * The active basket counts; the table holds at most one row.
 */
@Dao
interface BasketCountsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: BasketCountsEntity)

    @Query("SELECT * FROM basket_counts LIMIT 1")
    suspend fun getBasketCounts(): BasketCountsEntity?

    @Query("SELECT * FROM basket_counts LIMIT 1")
    fun observeBasketCounts(): Flow<BasketCountsEntity?>

    @Query("DELETE FROM basket_counts")
    suspend fun deleteAll()
}
