package u50

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renvalio.basketapi.data.entity.BasketCountsEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Room implementation of [BasketCountsDao], in the form Room 2.8 generates it.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class BasketCountsDaoImpl(
    __db: RoomDatabase,
) : BasketCountsDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfBasketCountsEntity: EntityInsertAdapter<BasketCountsEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfBasketCountsEntity = object : EntityInsertAdapter<BasketCountsEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `basket_counts` (`id`,`total`,`totalIsCapped`,`single`,`singleIsCapped`,`group`,`groupIsCapped`) VALUES (?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BasketCountsEntity) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.total.toLong())
                statement.bindLong(3, if (entity.totalIsCapped) 1L else 0L)
                statement.bindLong(4, entity.single.toLong())
                statement.bindLong(5, if (entity.singleIsCapped) 1L else 0L)
                statement.bindLong(6, entity.group.toLong())
                statement.bindLong(7, if (entity.groupIsCapped) 1L else 0L)
            }
        }
    }

    public override suspend fun insert(entity: BasketCountsEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfBasketCountsEntity.insert(_connection, entity)
    }

    public override suspend fun getBasketCounts(): BasketCountsEntity? {
        val _sql: String = "SELECT * FROM basket_counts LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readBasketCounts(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun observeBasketCounts(): Flow<BasketCountsEntity?> {
        val _sql: String = "SELECT * FROM basket_counts LIMIT 1"
        return createFlow(__db, false, arrayOf("basket_counts")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                readBasketCounts(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM basket_counts"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    private fun readBasketCounts(_stmt: SQLiteStatement): BasketCountsEntity? {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfTotalIsCapped: Int = getColumnIndexOrThrow(_stmt, "totalIsCapped")
        val _columnIndexOfSingle: Int = getColumnIndexOrThrow(_stmt, "single")
        val _columnIndexOfSingleIsCapped: Int = getColumnIndexOrThrow(_stmt, "singleIsCapped")
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "group")
        val _columnIndexOfGroupIsCapped: Int = getColumnIndexOrThrow(_stmt, "groupIsCapped")
        val _result: BasketCountsEntity?
        if (_stmt.step()) {
            _result = BasketCountsEntity(
                id = _stmt.getLong(_columnIndexOfId).toInt(),
                total = _stmt.getLong(_columnIndexOfTotal).toInt(),
                totalIsCapped = _stmt.getLong(_columnIndexOfTotalIsCapped).toInt() != 0,
                single = _stmt.getLong(_columnIndexOfSingle).toInt(),
                singleIsCapped = _stmt.getLong(_columnIndexOfSingleIsCapped).toInt() != 0,
                group = _stmt.getLong(_columnIndexOfGroup).toInt(),
                groupIsCapped = _stmt.getLong(_columnIndexOfGroupIsCapped).toInt() != 0,
            )
        } else {
            _result = null
        }
        return _result
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
