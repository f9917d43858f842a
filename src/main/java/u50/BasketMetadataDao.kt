package u50

import androidx.room.Dao
import androidx.room.Query
import com.renvalio.basketapi.data.entity.BasketMetadataEntity

/**
 * The stored basket metadata; getBasketMetadata reads the active basket's row.
 */
@Dao
interface BasketMetadataDao {

    @Query("SELECT * FROM basket_metadata WHERE isBasketActive = 1 LIMIT 1")
    suspend fun getBasketMetadata(): BasketMetadataEntity?
}
