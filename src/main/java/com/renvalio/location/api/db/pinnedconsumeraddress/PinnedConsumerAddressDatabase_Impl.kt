/*
 * Gives Room the schema handling for PinnedConsumerAddressDatabase. The open delegate creates and
 * drops the one table and records the identity hash. It also checks that the table found in an
 * existing file matches the expected columns exactly. The invalidation tracker and clearAllTables
 * both cover only pinned_consumer_address. The DAO implementation is built lazily on first request
 * and then shared by every caller.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class PinnedConsumerAddressDatabase_Impl : PinnedConsumerAddressDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to
     * getPinnedConsumerAddressDao still produce a single DAO instance.
     */
    private val dao: Lazy<PinnedConsumerAddressDao> = lazy {
        PinnedConsumerAddressDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The version, 2, must equal the version in the @Database annotation. The first string is
        // the same hash that createAllTables writes into room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
                "a86e385509efcf638b14172589ec3532", "2595ee8ac41b20426906d31399c7fab4") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // The six-column composite primary key is what makes the DAO's INSERT OR REPLACE
                // overwrite matching addresses. This DDL must agree with the columns that
                // onValidateSchema expects, otherwise a newly created file would fail validation.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pinned_consumer_address` (`city` TEXT NOT NULL, `postcode` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address_line1` TEXT NOT NULL, `address_line2` TEXT NOT NULL, `address_line3` TEXT NOT NULL, `address_line4` TEXT NOT NULL, `inserted` INTEGER NOT NULL, `zoomLevel` REAL NOT NULL, `mapMode` TEXT NOT NULL, `tenant` TEXT, PRIMARY KEY(`city`, `postcode`, `address_line1`, `address_line2`, `address_line3`, `address_line4`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This stores the same hash value that is passed to the delegate above.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a86e385509efcf638b14172589ec3532')")
            }

            // Only the address table is dropped; room_master_table is left in place.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `pinned_consumer_address`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts invalidation tracking on this connection.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // This schema declares no FTS tables, as the empty shadow-table map in
                // createInvalidationTracker shows.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection):
                    RoomOpenDelegate.ValidationResult {
                // In each Column, the third argument is NOT NULL and the fourth is the primary-key
                // position. City is 1, postcode is 2 and address_line1 to address_line4 are 3 to
                // 6, while every non-key column uses 0.
                val _columnsPinnedConsumerAddress: MutableMap<String, TableInfo.Column> =
                    mutableMapOf()
                _columnsPinnedConsumerAddress.put("city", TableInfo.Column("city", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("postcode", TableInfo.Column("postcode", "TEXT",
                        true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("latitude", TableInfo.Column("latitude", "REAL",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("longitude", TableInfo.Column("longitude", "REAL",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("address_line1",
                        TableInfo.Column("address_line1", "TEXT", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("address_line2",
                        TableInfo.Column("address_line2", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("address_line3",
                        TableInfo.Column("address_line3", "TEXT", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("address_line4",
                        TableInfo.Column("address_line4", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("inserted", TableInfo.Column("inserted", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("zoomLevel", TableInfo.Column("zoomLevel", "REAL",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPinnedConsumerAddress.put("mapMode", TableInfo.Column("mapMode", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // tenant is the only column marked nullable. This matches both the CREATE
                // statement and the version-1 migration's ADD COLUMN tenant TEXT, so a migrated
                // file and a newly created file validate the same way.
                _columnsPinnedConsumerAddress.put("tenant", TableInfo.Column("tenant", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPinnedConsumerAddress: MutableSet<TableInfo.ForeignKey> =
                    mutableSetOf()
                val _indicesPinnedConsumerAddress: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPinnedConsumerAddress: TableInfo = TableInfo("pinned_consumer_address",
                        _columnsPinnedConsumerAddress, _foreignKeysPinnedConsumerAddress,
                        _indicesPinnedConsumerAddress)
                // The actual table definition is read from the open file and compared with the
                // expected one.
                val _existingPinnedConsumerAddress: TableInfo =
                        read(connection, "pinned_consumer_address")
                // Any difference in a column's type, nullability or key position, or in foreign
                // keys or indices, gives a failed result whose message shows the expected table
                // and the one found.
                if (!_infoPinnedConsumerAddress.equals(_existingPinnedConsumerAddress)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            """
            |pinned_consumer_address(com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressEntity).
            | Expected:
            |""".trimMargin() + _infoPinnedConsumerAddress + """
            |
            | Found:
            |""".trimMargin() + _existingPinnedConsumerAddress)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // The maps are empty because the schema has no shadow tables and no views, so the tracker
        // watches only pinned_consumer_address.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pinned_consumer_address")
    }

    public override fun clearAllTables() {
        // false is passed because the table has no foreign keys.
        super.performClear(false, "pinned_consumer_address")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // The DAO's converter list is empty, so no type converter classes have to be supplied.
        _typeConvertersMap.put(PinnedConsumerAddressDao::class, PinnedConsumerAddressDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // There are no auto-migrations; the only upgrade path shown is the manual MIGRATION_1_2 in
        // PinnedConsumerAddressDatabase.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Returns the same lazily built DAO instance on every call.
     */
    public override fun getPinnedConsumerAddressDao(): PinnedConsumerAddressDao = dao.value
}
