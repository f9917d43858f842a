/*
 * Concrete Room database for delivery notes. It lazily builds one DAO bound to itself, and its
 * open delegate creates, drops and validates the single delivery_notes table at schema version 1.
 * onOpen starts the invalidation tracker, which watches only delivery_notes and lets the DAO's
 * flows run their queries again after writes. No auto-migrations or type converters are
 * registered.
 */
package com.renvalio.location.api.db.deliverynotes

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import deliverynotes.DeliveryNotesDao
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class DeliveryNotesDatabase_Impl : DeliveryNotesDatabase() {
  /**
   * Built on the first getDeliveryNotesDao call and reused afterwards; Kotlin's default lazy is
   * synchronized, so concurrent first callers get the same instance.
   */
  private val _deliveryNotesDao: Lazy<DeliveryNotesDao> = lazy {
    DeliveryNotesDaoImpl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The schema version is 1, and the first hash string is the same value that createAllTables
    // writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "4060ca89b61350184d3531b1298d8a19", "7791c720a13a848104e46e6fdc369f23") {
      override fun createAllTables(connection: SQLiteConnection) {
        // The primary key spans city, postcode and the four address lines, so those six values
        // identify a note; address_id is the only column that allows NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `delivery_notes` (`city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `note` TEXT NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_line4` TEXT NOT NULL, `address_id` INTEGER, `tenant` TEXT NOT NULL, PRIMARY KEY(`city`, `postcode`, `address_line1`, `address_line2`, `address_line3`, `address_line4`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the schema's identity hash so that a later open can compare it with the
        // hash given to the delegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4060ca89b61350184d3531b1298d8a19')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `delivery_notes`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // The tracker is initialized here on every open so that flows from createFlow can be told
      // about table changes.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        internalInitInvalidationTracker(connection)
      }

      // Drops any FTS sync triggers before migrating; this schema declares no FTS tables.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Builds the expected table description and compares it with the one read from the live
      // database. Each column gives its name, type, not-null flag and primary-key position: city
      // is 1, postcode is 2 and the address lines are 3 to 6, while 0 marks note, address_id and
      // tenant as outside the key.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsDeliveryNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDeliveryNotes.put("city", TableInfo.Column("city", "TEXT", true, 1, null, 1))
        _columnsDeliveryNotes.put("postcode", TableInfo.Column("postcode", "TEXT", true, 2, null, 1))
        _columnsDeliveryNotes.put("note", TableInfo.Column("note", "TEXT", true, 0, null, 1))
        _columnsDeliveryNotes.put("address_line1", TableInfo.Column("address_line1", "TEXT", true,
            3, null, 1))
        _columnsDeliveryNotes.put("address_line2", TableInfo.Column("address_line2", "TEXT", true,
            4, null, 1))
        _columnsDeliveryNotes.put("address_line3", TableInfo.Column("address_line3", "TEXT", true,
            5, null, 1))
        _columnsDeliveryNotes.put("address_line4", TableInfo.Column("address_line4", "TEXT", true,
            6, null, 1))
        _columnsDeliveryNotes.put("address_id", TableInfo.Column("address_id", "INTEGER", false, 0,
            null, 1))
        _columnsDeliveryNotes.put("tenant", TableInfo.Column("tenant", "TEXT", true, 0, null, 1))
        val _foreignKeysDeliveryNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDeliveryNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDeliveryNotes: TableInfo = TableInfo("delivery_notes", _columnsDeliveryNotes,
            _foreignKeysDeliveryNotes, _indicesDeliveryNotes)
        val _existingDeliveryNotes: TableInfo = TableInfo.read(connection, "delivery_notes")
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails validation, and the message includes both descriptions.
        if (!_infoDeliveryNotes.equals(_existingDeliveryNotes)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |delivery_notes(com.renvalio.location.api.db.deliverynotes.DeliveryNotesEntity).
              | Expected:
              |${_infoDeliveryNotes}
              | Found:
              |${_existingDeliveryNotes}
              """.trimMargin())
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables and no views, so delivery_notes
    // is the only table tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "delivery_notes")
  }

  public override fun clearAllTables() {
    // Deletes every row of delivery_notes; false says no foreign keys are involved.
    super.performClear(false, "delivery_notes")
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val migrations: MutableList<Migration> = mutableListOf()
    return migrations
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out
      AutoMigrationSpec>> {
    val autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return autoMigrationSpecsSet
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>>
      {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO class maps to its empty converter list.
    _typeConvertersMap.put(DeliveryNotesDao::class, DeliveryNotesDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getDeliveryNotesDao(): DeliveryNotesDao = _deliveryNotesDao.value
}
