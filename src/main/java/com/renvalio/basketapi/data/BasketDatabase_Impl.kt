/*
 * Implements the Room database declared by BasketDatabase, with two tables: basket_metadata keyed
 * by a text basketId and basket_counts keyed by an integer id. Room drives the open delegate when
 * it opens a connection: createAllTables builds the schema on a fresh file, onValidateSchema
 * compares each table's live layout against the expected columns, and onOpen starts change
 * tracking. The invalidation tracker and clearAllTables both name the same two tables, so adding a
 * table means updating the CREATE statements, the validation block, the tracker list and the clear
 * list together. DAO implementations are built lazily, once per database instance.
 */
package com.renvalio.basketapi.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import u50.BasketCountsDao
import u50.BasketCountsDaoImpl
import u50.BasketMetadataDao
import u50.BasketMetadataDaoImpl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class BasketDatabase_Impl : BasketDatabase() {
    /**
     * Built on the first call to basketMetadataDao() and then reused; the DAO is given this
     * database instance.
     */
    private val basketMetadataDao: Lazy<BasketMetadataDao> = lazy {
        BasketMetadataDaoImpl(this)
    }

    /**
     * Same lazy, once-per-instance pattern for the counts DAO.
     */
    private val basketCountsDao: Lazy<BasketCountsDao> = lazy {
        BasketCountsDaoImpl(this)
    }

    /**
     * No automatic migrations are defined, which matches the empty spec set returned by
     * getRequiredAutoMigrationSpecClasses.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            MutableList<Migration> = arrayListOf()

    /**
     * The shadow-table and view maps are empty because neither table is FTS-backed or read through
     * a view; observers are notified on writes to the two listed tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "basket_metadata", "basket_counts")
    }

    /**
     * The false argument tells Room there are no foreign keys to account for while deleting; rows
     * of both tables are removed, but the tables themselves remain.
     */
    public override fun clearAllTables(): Unit = super.performClear(false, "basket_metadata",
            "basket_counts")

    protected override fun createOpenDelegate(): RoomOpenDelegate {
      // Schema version 1 plus the identity hashes let Room detect when the on-disk schema differs
      // from the one this class expects.
      val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
          "b9787af59842229686e095255dddb4ed", "7e09135a7b67d6b49098d020b4f277af") {
        public override fun createAllTables(connection: SQLiteConnection) {
          connection.execSQL("CREATE TABLE IF NOT EXISTS `basket_metadata` (`basketId` TEXT NOT NULL, `restaurantSeoName` TEXT NOT NULL, `serviceType` TEXT NOT NULL, `menuGroupId` TEXT DEFAULT NULL, `valviVanId` TEXT DEFAULT NULL, `isBasketActive` INTEGER NOT NULL, PRIMARY KEY(`basketId`))")
          // `group` is an SQL keyword, so the backtick quoting is required for this statement to
          // parse; the capped flags are booleans stored as INTEGER.
          connection.execSQL("CREATE TABLE IF NOT EXISTS `basket_counts` (`id` INTEGER NOT NULL, `total` INTEGER NOT NULL, `totalIsCapped` INTEGER NOT NULL, `single` INTEGER NOT NULL, `singleIsCapped` INTEGER NOT NULL, `group` INTEGER NOT NULL, `groupIsCapped` INTEGER NOT NULL, PRIMARY KEY(`id`))")
          connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
          // Records the identity hash in the fixed row 42 so that a later open can compare it with
          // the hash this delegate was created with.
          connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b9787af59842229686e095255dddb4ed')")
        }

        public override fun dropAllTables(connection: SQLiteConnection) {
          // Drops only the entity tables; room_master_table is left in place.
          connection.execSQL("DROP TABLE IF EXISTS `basket_metadata`")
          connection.execSQL("DROP TABLE IF EXISTS `basket_counts`")
        }

        public override fun onCreate(connection: SQLiteConnection) {
        }

        public override fun onOpen(connection: SQLiteConnection) {
          // Sets up change tracking on this connection so that writes to the tracked tables reach
          // observers.
          internalInitInvalidationTracker(connection)
        }

        public override fun onPreMigrate(connection: SQLiteConnection) {
          // Room removes FTS sync triggers before a migration runs.
          dropFtsSyncTriggers(connection)
        }

        public override fun onPostMigrate(connection: SQLiteConnection) {
        }

        public override fun onValidateSchema(connection: SQLiteConnection):
            RoomOpenDelegate.ValidationResult {
          val _columnsBasketMetadata: MutableMap<String, TableInfo.Column> = mutableMapOf()
          // The Column arguments are name, SQL type, not-null flag, primary-key position (1 for
          // the key, 0 otherwise) and default value; each must agree with what the CREATE
          // statement produces.
          _columnsBasketMetadata.put("basketId", TableInfo.Column("basketId", "TEXT", true, 1, null,
              TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketMetadata.put("restaurantSeoName", TableInfo.Column("restaurantSeoName",
              "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketMetadata.put("serviceType", TableInfo.Column("serviceType", "TEXT", true,
              0, null, TableInfo.CREATED_FROM_ENTITY))
          // The default is the text "NULL" to mirror the DEFAULT NULL clause in the CREATE
          // statement, and the column is nullable.
          _columnsBasketMetadata.put("menuGroupId", TableInfo.Column("menuGroupId", "TEXT", false,
              0, "NULL", TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketMetadata.put("valviVanId", TableInfo.Column("valviVanId", "TEXT",
              false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketMetadata.put("isBasketActive", TableInfo.Column("isBasketActive", "INTEGER",
              true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          val _foreignKeysBasketMetadata: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          val _indicesBasketMetadata: MutableSet<TableInfo.Index> = mutableSetOf()
          val _infoBasketMetadata: TableInfo = TableInfo("basket_metadata", _columnsBasketMetadata,
              _foreignKeysBasketMetadata, _indicesBasketMetadata)
          // Reads the table's actual columns, foreign keys and indices from the open connection so
          // they can be compared.
          val _existingBasketMetadata: TableInfo = read(connection, "basket_metadata")
          // A difference in any column's type, nullability or key position fails validation, and
          // the message shows both the expected and the found layout.
          if (!_infoBasketMetadata.equals(_existingBasketMetadata)) {
            return RoomOpenDelegate.ValidationResult(false, """
                    |basket_metadata(com.renvalio.basketapi.data.entity.BasketMetadataEntity).
                    | Expected:
                    |${_infoBasketMetadata}
                    | Found:
                    |${_existingBasketMetadata}
                    """.trimMargin())
          }
          // basket_counts is checked only after basket_metadata has matched, so when both differ
          // only the first is reported.
          val _columnsBasketCounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
          // The single primary-key column is id; every column in this table is INTEGER and NOT
          // NULL.
          _columnsBasketCounts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
              TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketCounts.put("total", TableInfo.Column("total", "INTEGER", true, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketCounts.put("totalIsCapped", TableInfo.Column("totalIsCapped", "INTEGER",
              true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketCounts.put("single", TableInfo.Column("single", "INTEGER", true, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketCounts.put("singleIsCapped", TableInfo.Column("singleIsCapped", "INTEGER",
              true, 0, null, TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketCounts.put("group", TableInfo.Column("group", "INTEGER", true, 0, null,
              TableInfo.CREATED_FROM_ENTITY))
          _columnsBasketCounts.put("groupIsCapped", TableInfo.Column("groupIsCapped", "INTEGER", true,
              0, null, TableInfo.CREATED_FROM_ENTITY))
          val _foreignKeysBasketCounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
          val _indicesBasketCounts: MutableSet<TableInfo.Index> = mutableSetOf()
          val _infoBasketCounts: TableInfo = TableInfo("basket_counts", _columnsBasketCounts,
              _foreignKeysBasketCounts, _indicesBasketCounts)
          val _existingBasketCounts: TableInfo = read(connection, "basket_counts")
          if (!_infoBasketCounts.equals(_existingBasketCounts)) {
            return RoomOpenDelegate.ValidationResult(false, """
                    |basket_counts(com.renvalio.basketapi.data.entity.BasketCountsEntity).
                    | Expected:
                    |${_infoBasketCounts}
                    | Found:
                    |${_existingBasketCounts}
                    """.trimMargin())
          }
          // The schema is valid only when both tables matched.
          return RoomOpenDelegate.ValidationResult(true, null)
        }
      }
      return _openDelegate
    }

    /**
     * Maps each DAO to the converters its implementation declares it needs, so Room can check that
     * they were supplied when the database is built.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
      val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
      _typeConvertersMap.put(BasketMetadataDao::class, BasketMetadataDaoImpl.getRequiredConverters())
      _typeConvertersMap.put(BasketCountsDao::class, BasketCountsDaoImpl.getRequiredConverters())
      return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
      val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
      return _autoMigrationSpecsSet
    }

    /**
     * Returns the same DAO instance on every call for this database.
     */
    public override fun basketMetadataDao(): BasketMetadataDao = basketMetadataDao.value

    public override fun basketCountsDao(): BasketCountsDao = basketCountsDao.value
}
