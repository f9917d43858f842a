/*
 * Supplies the concrete Room database for location history: it builds, validates and drops the
 * location_history schema and hands out the DAO. Room calls createOpenDelegate when opening the
 * database; its delegate creates the tables, starts invalidation tracking on each open and
 * compares the live schema with the expected one. The invalidation tracker, clear, converter and
 * migration overrides all refer to the same single table. The DAO is created lazily on first
 * request and then reused.
 */
package com.telvinor.android.repositories.database.searchhistory

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.LocationHistoryDao
import kotlin.reflect.KClass

public class LocationHistoryDatabase_Impl : LocationHistoryDatabase() {
  /**
   * lazy gives one LocationHistoryDaoImpl per database instance, built on the first
   * getLocationHistoryDao call and shared afterwards; Kotlin's default lazy is synchronized.
   */
  private val daoProvider = lazy { LocationHistoryDaoImpl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 5 plus the identity hash; the same hash string is written into
    // room_master_table below, so both occurrences have to change together whenever the schema
    // does.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "f85749f8f0b129229a0d890a04e5f9c0", "ca92a1c3df3cf70c210c317d7190a019") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `location_history` (`query` TEXT NOT NULL, `isoCode` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `street` TEXT, `postcode` TEXT, `deliveryAreaId` TEXT, `deliveryAreaName` TEXT, `city` TEXT, `houseNumber` TEXT, `timestamp` INTEGER NOT NULL)")
        // The unique index on query means no two rows can share the same query text; an insert
        // with an existing query conflicts instead of adding a duplicate.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_location_history_query` ON `location_history` (`query`)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f85749f8f0b129229a0d890a04e5f9c0')")
      }

      // Only location_history is dropped; room_master_table is left in place.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `location_history`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Sets up invalidation tracking on each open, so observers of location_history learn of
        // changes.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before migrations so that full-text-search sync triggers do not interfere with
        // them.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Expected columns mirror the CREATE TABLE above; each entry gives name, SQL type, whether
        // NOT NULL, and primary-key position, where only id has position 1 and every other column
        // 0.
        val _columnsLocationHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocationHistory.put("query", TableInfo.Column("query", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("isoCode", TableInfo.Column("isoCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("longitude", TableInfo.Column("longitude", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("street", TableInfo.Column("street", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("postcode", TableInfo.Column("postcode", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("deliveryAreaId", TableInfo.Column("deliveryAreaId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("deliveryAreaName", TableInfo.Column("deliveryAreaName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("houseNumber", TableInfo.Column("houseNumber", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationHistory.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocationHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocationHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index has to match the created one: unique, over query, ascending.
        _indicesLocationHistory.add(TableInfo.Index("index_location_history_query", true, listOf("query"),
            listOf("ASC")))
        val _infoLocationHistory: TableInfo = TableInfo("location_history", _columnsLocationHistory,
            _foreignKeysLocationHistory, _indicesLocationHistory)
        val _existingLocationHistory: TableInfo = read(connection, "location_history")
        // Any difference in columns, foreign keys or indices from the table read off the
        // connection fails validation with a message showing both the expected and the found
        // layout.
        if (!_infoLocationHistory.equals(_existingLocationHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |location_history(com.telvinor.android.repositories.location.model.LocationHistoryNominatim).
              | Expected:
              |""".trimMargin() + _infoLocationHistory + """
              |
              | Found:
              |""".trimMargin() + _existingLocationHistory)
        }
        // Reached only when the live table matches the expected one exactly.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views; only location_history is observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "location_history")
  }

  public override fun clearAllTables() {
    // The false argument says there are no foreign keys to handle, which agrees with the empty
    // foreign-key set in the schema check.
    super.performClear(false, "location_history")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no converters, so its entry maps to an empty list.
    _typeConvertersMap.put(LocationHistoryDao::class, LocationHistoryDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared; createAutoMigrations likewise returns an empty list.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getLocationHistoryDao(): LocationHistoryDao = daoProvider.value
}
