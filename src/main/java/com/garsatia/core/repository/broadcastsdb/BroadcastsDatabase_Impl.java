/*
 * Room database implementation for one table, device_broadcasts, with columns id, from, deviceId
 * and createdAt. createOpenHelper plugs a version-1 schema delegate into the configured SQLite
 * helper factory. That delegate creates the tables, checks the on-disk schema on open and forwards
 * lifecycle events to registered callbacks. The invalidation tracker watches the same table,
 * clearAllTables empties it, and broadcastsDao lazily builds a single BroadcastDaoImpl shared by
 * all callers.
 */
package com.garsatia.core.repository.broadcastsdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.garsatia.core.repository.broadcastsdb.dao.BroadcastDao;
import com.garsatia.core.repository.broadcastsdb.dao.BroadcastDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BroadcastsDatabase_Impl extends BroadcastsDatabase {
  /**
   * Assigned once under the instance lock in broadcastsDao. It is volatile so that a thread
   * reading it outside the lock sees a fully constructed DAO.
   */
  private volatile BroadcastDao _broadcastsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The column from is back-quoted because FROM is an SQL keyword. All four columns allow
        // null, and id is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_broadcasts` (`id` INTEGER, `from` TEXT, `deviceId` TEXT, `createdAt` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must match the identity hash handed to RoomOpenHelper at the end of this
        // block, which Room compares with the stored value when opening an existing file, so both
        // change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d606c2b4db3d84a5744e2cdfb443d5c')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only device_broadcasts is dropped, and callbacks hear of the destructive migration only
        // after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `device_broadcasts`");
        // mCallbacks can be null, so each hook guards before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Runs before any migration step; the shadow-table map in createInvalidationTracker is
        // empty, so this schema declares no FTS tables of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The expected layout mirrors createAllTables. Each Column gives name, type, not-null
        // flag, primary-key position (1 for id, 0 for the rest), default value and a created-from
        // flag.
        final HashMap<String, TableInfo.Column> _columnsDeviceBroadcasts = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceBroadcasts.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDeviceBroadcasts.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
        _columnsDeviceBroadcasts.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
        _columnsDeviceBroadcasts.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceBroadcasts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceBroadcasts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceBroadcasts = new TableInfo("device_broadcasts", _columnsDeviceBroadcasts, _foreignKeysDeviceBroadcasts, _indicesDeviceBroadcasts);
        // TableInfo.read inspects the real table in the file, so any difference in columns, types,
        // nullability, keys, foreign keys or indices fails validation.
        final TableInfo _existingDeviceBroadcasts = TableInfo.read(_db, "device_broadcasts");
        if (!_infoDeviceBroadcasts.equals(_existingDeviceBroadcasts)) {
          // The message names the table and entity class and prints both layouts, so a mismatch
          // can be diagnosed from the resulting error alone.
          return new RoomOpenHelper.ValidationResult(false, "device_broadcasts(com.garsatia.core.repository.broadcastsdb.entities.Broadcasts).\n"
                  + " Expected:\n" + _infoDeviceBroadcasts + "\n"
                  + " Found:\n" + _existingDeviceBroadcasts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d606c2b4db3d84a5744e2cdfb443d5c", "7aedbbbeebf99a6d733cceb6610d70bf");
    // The helper receives the configured file name and the RoomOpenHelper callback, while the
    // concrete SQLite helper comes from the factory in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only device_broadcasts is observed, and the empty maps mean there are no shadow tables or
    // views to map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_broadcasts");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows, checkpointing and VACUUM are blocking work, so a call from the main thread is
    // refused.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction, and the table and its schema stay.
      _db.execSQL("DELETE FROM `device_broadcasts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped while an outer transaction
      // is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters BroadcastDaoImpl declares, so Room can check that they were supplied
    // when the database was built.
    _typeConvertersMap.put(BroadcastDao.class, BroadcastDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Both this set and the list in getAutoMigrations are empty because this schema declares no
    // auto-migrations.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public BroadcastDao broadcastsDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each creating a DAO.
    if (_broadcastsDao != null) {
      return _broadcastsDao;
    } else {
      synchronized(this) {
        if(_broadcastsDao == null) {
          _broadcastsDao = new BroadcastDaoImpl(this);
        }
        return _broadcastsDao;
      }
    }
  }
}
