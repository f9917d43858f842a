/*
 * Room database whose schema holds one table, device_ids, at schema version 5. createOpenHelper
 * installs a RoomOpenHelper delegate that creates, drops, validates and opens that table, and it
 * passes lifecycle events on to any registered callbacks. The invalidation tracker watches the
 * same table so that observers learn of writes. deviceIdsDao lazily builds one shared
 * DeviceIdDaoImpl over this database, and clearAllTables empties the table and then compacts the
 * file.
 */
package com.garsatia.core.repository.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garsatia.core.repository.db.dao.DeviceIdDao;
import com.garsatia.core.repository.db.dao.DeviceIdDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // volatile, so the double-checked creation in deviceIdsDao hands a fully built DAO to other
    // threads.
    private volatile DeviceIdDao _deviceIdDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // 5 is the schema version. Opening a file stored at a different version sends Room through
        // its migration handling.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // id is an AUTOINCREMENT primary key, so an insert with a NULL id gets a new rowid
                // that has never been used. Every other column accepts NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `one` TEXT, `two` TEXT, `three` TEXT, `four` TEXT, `five` TEXT, `six` TEXT, `seven` TEXT, `deviceIdProvider` TEXT, `createdAt` INTEGER)");
                // Room keeps its identity hash in this table. On later opens it compares the
                // stored hash with the expected one passed to RoomOpenHelper to detect a schema
                // mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row is written with id 42 by INSERT OR REPLACE, so running this again
                // overwrites it instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7310f59c1eeed702d405e9bbcc16dba8')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs during a destructive migration. The table is dropped and then each callback
                // is told through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `device_ids`");
                // mCallbacks is copied to a local, so the null check and the loop both see the
                // same list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase is set first, because the invalidation tracker and the onOpen
                // callbacks that follow both work on the open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops Room's FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Builds the table shape Room expects. It has ten columns and none is NOT NULL; id
                // has primary-key position 1 and every other column has 0. There are no foreign
                // keys or indices. This shape is then compared with the table actually read from
                // the file.
                final HashMap<String, TableInfo.Column> _columnsDeviceIds = new HashMap<String, TableInfo.Column>(10);
                _columnsDeviceIds.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsDeviceIds.put("one", new TableInfo.Column("one", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("two", new TableInfo.Column("two", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("three", new TableInfo.Column("three", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("four", new TableInfo.Column("four", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("five", new TableInfo.Column("five", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("six", new TableInfo.Column("six", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("seven", new TableInfo.Column("seven", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("deviceIdProvider", new TableInfo.Column("deviceIdProvider", "TEXT", false, 0, null, 1));
                _columnsDeviceIds.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceIds = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceIds = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceIds = new TableInfo("device_ids", _columnsDeviceIds, _foreignKeysDeviceIds, _indicesDeviceIds);
                final TableInfo _existingDeviceIds = TableInfo.read(db, "device_ids");
                // Any difference in columns, types, nullability, key positions, foreign keys or
                // indices fails validation. The message shows both the expected and the found
                // shapes.
                if (!_infoDeviceIds.equals(_existingDeviceIds)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_ids(com.garsatia.core.repository.db.entities.DeviceIds).\n"
                            + " Expected:\n" + _infoDeviceIds + "\n"
                            + " Found:\n" + _existingDeviceIds);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7310f59c1eeed702d405e9bbcc16dba8", "57512836abd63edd9616be103aaa0b30");
        // The file name and the SQLite factory come from the caller's configuration, and the
        // delegate above is attached as the open callback.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so device_ids is the only table tracked for
        // changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_ids");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, the checkpoint and VACUUM are blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses the database-level transaction methods, so it joins any transaction the caller
            // already holds instead of opening a separate one.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `device_ids`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes logged pages back to the
            // main file before VACUUM. The cursor this returns is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // DeviceIdDao is the only DAO registered, and its converter list is empty.
        _typeConvertersMap.put(DeviceIdDao.class, DeviceIdDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs; a new empty set is returned.
        return new HashSet();
    }

    @Override
    public List getAutoMigrations(
            final Map autoMigrationSpecsMap) {
        // No auto-migrations are defined, whatever specs are passed in.
        return new ArrayList();
    }

    @Override
    public DeviceIdDao deviceIdsDao() {
        // Once the DAO exists, the fast path returns it without locking. The second check inside
        // the lock stops two racing threads from each creating one.
        if (_deviceIdDao != null) {
            return _deviceIdDao;
        } else {
            synchronized(this) {
                if(_deviceIdDao == null) {
                    _deviceIdDao = new DeviceIdDaoImpl(this);
                }
                return _deviceIdDao;
            }
        }
    }
}
