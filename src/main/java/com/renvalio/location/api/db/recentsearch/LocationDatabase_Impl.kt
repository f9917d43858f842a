/*
 * Supplies the concrete database behind LocationDatabase. It hands out one shared RecentSearchDao,
 * registers recent_search with the invalidation tracker, and provides the open delegate Room uses
 * when the file is opened. The delegate declares schema version 11 and, on a fresh install,
 * creates the full recent_search table and room_master_table. It then validates the table read
 * back from SQLite against an expected column description, and a mismatch returns a failed result
 * carrying both descriptions. No automatic migrations, spec classes or type converters are
 * supplied.
 */
package com.renvalio.location.api.db.recentsearch

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.recentsearch.dao.RecentSearchDao
import kotlin.reflect.KClass

public class LocationDatabase_Impl : LocationDatabase() {
  /**
   * lazy uses synchronized initialization by default, so concurrent first calls still build a
   * single RecentSearchDaoImpl bound to this database.
   */
  private val recentSearchDaoLazy: Lazy<RecentSearchDao> = lazy {
    RecentSearchDaoImpl(this)
  }

  override fun clearAllTables() {
    // false tells the clear there are no foreign keys to handle; recent_search is the only table
    // emptied.
    super.performClear(false, "recent_search")
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      MutableList<Migration> {
    val autoMigrations = mutableListOf<Migration>()
    return autoMigrations
  }

  override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>> {
    val set = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return set
  }

  override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>, List<KClass<*>>> {
    val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // The DAO is registered with an empty list, so it needs no type converters.
    map.put(RecentSearchDao::class, RecentSearchDaoImpl.getEmptyTypeList())
    return map
  }

  public override fun getRecentSearchDao(): RecentSearchDao = recentSearchDaoLazy.value

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    // There are no shadow or view tables, so both maps stay empty and only recent_search is
    // tracked for change notifications.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "recent_search")
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 11 equals the end version of migration10To11. The first string is the same identity
    // value that createAllTables writes into room_master_table.
    val _openDelegate = object : RoomOpenDelegate(11, "69052e4bd51faa9c955d2271ab9161a7",
        "4a98e0ba615c7ae6bef721393e282e91") {
      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun createAllTables(connection: SQLiteConnection) {
        // The column order differs from the one the migrations build. Validation compares column
        // maps by name, so order does not matter.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`street` TEXT NOT NULL, `street_number` TEXT NOT NULL, `city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `admin_area` TEXT NOT NULL, `inserted` INTEGER NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_type` TEXT NOT NULL, `tenant` TEXT, `is_approximate` INTEGER NOT NULL, `last_used_delivery_address_id` INTEGER NOT NULL DEFAULT 0, `accuracy` INTEGER NOT NULL DEFAULT 0, `external_address_id` TEXT NOT NULL, `address_display_lines_part1` TEXT NOT NULL, `address_display_lines_part2` TEXT NOT NULL, `is_part1_fallback` INTEGER NOT NULL, `address_line_mapping_1` TEXT NOT NULL, `address_line_mapping_2` TEXT NOT NULL, `address_line_mapping_3` TEXT NOT NULL, `has_name_in_address_line` INTEGER NOT NULL, PRIMARY KEY(`street`, `street_number`, `city`, `postcode`, `address_line1`, `address_line2`, `address_line3`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Storing the identity value lets a later open check whether the stored schema matches the
        // one this class expects.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69052e4bd51faa9c955d2271ab9161a7')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `recent_search`")
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so change observers are attached to this connection.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step is applied.
        dropFtsSyncTriggers(connection)
      }

      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRecentSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, not-null flag, 1-based position in the primary
        // key (0 for non-key columns) and default value.
        _columnsRecentSearch.put("street", TableInfo.Column("street", "TEXT", true, 1, null, 1))
        _columnsRecentSearch.put("street_number", TableInfo.Column("street_number", "TEXT", true, 2, null, 1))
        _columnsRecentSearch.put("city", TableInfo.Column("city", "TEXT", true, 3, null, 1))
        _columnsRecentSearch.put("postcode", TableInfo.Column("postcode", "TEXT", true, 4, null, 1))
        _columnsRecentSearch.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, 1))
        _columnsRecentSearch.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, 1))
        _columnsRecentSearch.put("admin_area", TableInfo.Column("admin_area", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("inserted", TableInfo.Column("inserted", "INTEGER", true, 0, null, 1))
        // address_line1 has position 5 because it is the fifth column in the PRIMARY KEY list.
        _columnsRecentSearch.put("address_line1", TableInfo.Column("address_line1", "TEXT", true, 5, null,
            1))
        _columnsRecentSearch.put("address_line2", TableInfo.Column("address_line2", "TEXT", true, 6, null,
            1))
        _columnsRecentSearch.put("address_line3", TableInfo.Column("address_line3", "TEXT", true, 7, null,
            1))
        _columnsRecentSearch.put("address_type", TableInfo.Column("address_type", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("tenant", TableInfo.Column("tenant", "TEXT", false, 0, null, 1))
        _columnsRecentSearch.put("is_approximate", TableInfo.Column("is_approximate", "INTEGER", true, 0,
            null, 1))
        // Only last_used_delivery_address_id and accuracy expect a default of "0", matching the
        // DEFAULT 0 clauses in createAllTables.
        _columnsRecentSearch.put("last_used_delivery_address_id",
            TableInfo.Column("last_used_delivery_address_id", "INTEGER", true, 0, "0", 1))
        _columnsRecentSearch.put("accuracy", TableInfo.Column("accuracy", "INTEGER", true, 0, "0", 1))
        _columnsRecentSearch.put("external_address_id", TableInfo.Column("external_address_id", "TEXT",
            true, 0, null, 1))
        _columnsRecentSearch.put("address_display_lines_part1",
            TableInfo.Column("address_display_lines_part1", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("address_display_lines_part2",
            TableInfo.Column("address_display_lines_part2", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("is_part1_fallback", TableInfo.Column("is_part1_fallback", "INTEGER", true, 0,
            null, 1))
        _columnsRecentSearch.put("address_line_mapping_1",
            TableInfo.Column("address_line_mapping_1", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("address_line_mapping_2",
            TableInfo.Column("address_line_mapping_2", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("address_line_mapping_3",
            TableInfo.Column("address_line_mapping_3", "TEXT", true, 0, null, 1))
        _columnsRecentSearch.put("has_name_in_address_line",
            TableInfo.Column("has_name_in_address_line", "INTEGER", true, 0, null, 1))
        val _foreignKeysRecentSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecentSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentSearch: TableInfo = TableInfo("recent_search", _columnsRecentSearch,
            _foreignKeysRecentSearch, _indicesRecentSearch)
        // Reads the live table through this connection, so the check reflects whatever the create
        // or migration steps actually produced.
        val _existingRecentSearch: TableInfo = TableInfo.read(connection, "recent_search")
        // On mismatch the result names the entity class and prints the expected and found table
        // descriptions. Room treats a false result as an error.
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recent_search(com.renvalio.location.api.db.recentsearch.entities.EntityRecentSearch).
              | Expected:
              |""".trimMargin() + _infoRecentSearch + """
              |
              | Found:
              |""".trimMargin() + _existingRecentSearch)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }
}
