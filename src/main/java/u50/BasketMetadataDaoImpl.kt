package u50

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renvalio.basketapi.data.entity.BasketMetadataEntity
import kotlin.reflect.KClass

/**
 * Room implementation of [BasketMetadataDao], in the form Room 2.8 generates it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BasketMetadataDaoImpl(
    __db: RoomDatabase,
) : BasketMetadataDao {
    private val __db: RoomDatabase

    init {
        this.__db = __db
    }

    public override suspend fun getBasketMetadata(): BasketMetadataEntity? {
        val _sql: String = "SELECT * FROM basket_metadata WHERE isBasketActive = 1 LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfBasketId: Int = getColumnIndexOrThrow(_stmt, "basketId")
                val _columnIndexOfRestaurantSeoName: Int = getColumnIndexOrThrow(_stmt, "restaurantSeoName")
                val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
                val _columnIndexOfMenuGroupId: Int = getColumnIndexOrThrow(_stmt, "menuGroupId")
                val _columnIndexOfValviVanId: Int = getColumnIndexOrThrow(_stmt, "valviVanId")
                val _columnIndexOfIsBasketActive: Int = getColumnIndexOrThrow(_stmt, "isBasketActive")
                val _result: BasketMetadataEntity?
                if (_stmt.step()) {
                    _result = BasketMetadataEntity(
                        basketId = _stmt.getText(_columnIndexOfBasketId),
                        restaurantSeoName = _stmt.getText(_columnIndexOfRestaurantSeoName),
                        serviceType = _stmt.getText(_columnIndexOfServiceType),
                        menuGroupId = if (_stmt.isNull(_columnIndexOfMenuGroupId)) null else _stmt.getText(_columnIndexOfMenuGroupId),
                        valviVanId = if (_stmt.isNull(_columnIndexOfValviVanId)) null else _stmt.getText(_columnIndexOfValviVanId),
                        isBasketActive = _stmt.getLong(_columnIndexOfIsBasketActive).toInt() != 0,
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
