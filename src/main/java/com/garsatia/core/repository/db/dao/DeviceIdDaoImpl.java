/*
 * Implements DeviceIdDao against the device_ids table of a Room database. The constructor prepares
 * four statements once: insert, delete by id, update by id, and clear all. insert runs on the
 * calling thread inside a transaction, and getLatest reads back the row with the largest id.
 * Entity getters map to columns by position: id comes first, then one to seven take getWiFiMAC,
 * getAndroidId, getImei, getBluetoothMAC, getDeviceId, getImsi and getMediaDrmId in that order,
 * and deviceIdProvider and createdAt follow. Each null value is written and read as SQL NULL,
 * never as a default.
 */
package com.garsatia.core.repository.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

import com.garsatia.core.repository.db.entities.DeviceIds;

@SuppressWarnings("unchecked")
public final class DeviceIdDaoImpl implements DeviceIdDao {
    /**
     * Every adapter, statement and query in this class runs against this database.
     */
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE: an entity whose id already exists replaces that row, and an entity with a
     * null id creates a new row with a fresh AUTOINCREMENT key.
     */
    private final EntityInsertionAdapter<DeviceIds> __insertionAdapterOfDeviceIdsEntity;

    /**
     * Deletes the single row whose id matches the entity's id; all other fields are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceIds> __deletionAdapterOfDeviceIdsEntity;

    /**
     * UPDATE OR ABORT: a constraint conflict aborts the statement and leaves the table unchanged,
     * instead of replacing rows.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceIds> __updateAdapterOfDeviceIdsEntity;

    /**
     * Shared statement that deletes every row in device_ids.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public DeviceIdDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceIdsEntity = new EntityInsertionAdapter<DeviceIds>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `device_ids` (`id`,`one`,`two`,`three`,`four`,`five`,`six`,`seven`,`deviceIdProvider`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DeviceIds entity) {
                // Each getter is null-checked before binding, and the slot follows the column list
                // in the query. For example, a non-null getImei is bound to slot 4, which is
                // column three.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer id is widened to long, so 12 is bound as 12L.
                    statement.bindLong(1, entity.getId().intValue());
                }
                if (entity.getWiFiMAC() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWiFiMAC());
                }
                if (entity.getAndroidId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAndroidId());
                }
                if (entity.getImei() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImei());
                }
                if (entity.getBluetoothMAC() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBluetoothMAC());
                }
                // Column five is filled from getDeviceId. getLatest reads the same column back
                // into the local named _tmpAdvertisingId.
                if (entity.getDeviceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDeviceId());
                }
                if (entity.getImsi() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImsi());
                }
                if (entity.getMediaDrmId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getMediaDrmId());
                }
                if (entity.getDeviceIdProvider() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDeviceIdProvider());
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getCreatedAt());
                }
            }
        };
        this.__deletionAdapterOfDeviceIdsEntity = new EntityDeletionOrUpdateAdapter<DeviceIds>(__db) {
            @Override
            protected String createQuery() {
                // With a null id, NULL is bound and no row matches, because id = NULL is never
                // true in SQL.
                return "DELETE FROM `device_ids` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DeviceIds entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }
            }
        };
        this.__updateAdapterOfDeviceIdsEntity = new EntityDeletionOrUpdateAdapter<DeviceIds>(__db) {
            @Override
            protected String createQuery() {
                // The SET list rewrites all ten columns, id included, and the WHERE clause takes
                // the id again as parameter 11.
                return "UPDATE OR ABORT `device_ids` SET `id` = ?,`one` = ?,`two` = ?,`three` = ?,`four` = ?,`five` = ?,`six` = ?,`seven` = ?,`deviceIdProvider` = ?,`createdAt` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DeviceIds entity) {
                // Slots 1 to 10 use the same order as the insert adapter, so a change to the
                // column mapping must be made in both places.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }
                if (entity.getWiFiMAC() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWiFiMAC());
                }
                if (entity.getAndroidId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAndroidId());
                }
                if (entity.getImei() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getImei());
                }
                if (entity.getBluetoothMAC() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBluetoothMAC());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDeviceId());
                }
                if (entity.getImsi() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImsi());
                }
                if (entity.getMediaDrmId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getMediaDrmId());
                }
                if (entity.getDeviceIdProvider() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDeviceIdProvider());
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getCreatedAt());
                }
                // Slot 11 is the WHERE key. It holds the same id as slot 1, so the matched row
                // keeps its key and is updated in place; a null id matches nothing.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getId().intValue());
                }
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM device_ids";
            }
        };
    }

    @Override
    public void insert(final DeviceIds deviceIdsEntity) {
        // Throws if called from inside a suspending Room transaction, because this method blocks
        // the calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceIdsEntity.insert(deviceIdsEntity);
            // If the adapter throws, this line is skipped and endTransaction rolls the insert
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DeviceIds getLatest() {
        // Selects the row with the largest id; LIMIT 1 returns at most one row. Rows inserted with
        // a null id get AUTOINCREMENT keys larger than any used before, so among those rows this
        // is the most recent one.
        final String _sql = "SELECT * FROM device_ids ORDER BY id DESC LIMIT 1";
        // The query has no parameters, so it is acquired with a count of 0. It is released in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs on the calling thread with no cancellation signal, and the cursor is not copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the order of SELECT * does not matter. A
            // missing column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWifiMac = CursorUtil.getColumnIndexOrThrow(_cursor, "one");
            final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndexOrThrow(_cursor, "two");
            final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "three");
            final int _cursorIndexOfBluetoothMac = CursorUtil.getColumnIndexOrThrow(_cursor, "four");
            final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "five");
            final int _cursorIndexOfImsi = CursorUtil.getColumnIndexOrThrow(_cursor, "six");
            final int _cursorIndexOfMediaDrmId = CursorUtil.getColumnIndexOrThrow(_cursor, "seven");
            final int _cursorIndexOfDeviceIdProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIdProvider");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final DeviceIds _result;
            // For an empty table moveToFirst is false and the method returns null, so callers must
            // handle a null result.
            if (_cursor.moveToFirst()) {
                final Integer _tmpId;
                // isNull is checked before each read because getInt and getLong return 0 for NULL,
                // and getString would not keep the null distinct from real data.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final String _tmpWifiMac;
                if (_cursor.isNull(_cursorIndexOfWifiMac)) {
                    _tmpWifiMac = null;
                } else {
                    _tmpWifiMac = _cursor.getString(_cursorIndexOfWifiMac);
                }
                final String _tmpAndroidId;
                if (_cursor.isNull(_cursorIndexOfAndroidId)) {
                    _tmpAndroidId = null;
                } else {
                    _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
                }
                final String _tmpImei;
                if (_cursor.isNull(_cursorIndexOfImei)) {
                    _tmpImei = null;
                } else {
                    _tmpImei = _cursor.getString(_cursorIndexOfImei);
                }
                final String _tmpBluetoothMac;
                if (_cursor.isNull(_cursorIndexOfBluetoothMac)) {
                    _tmpBluetoothMac = null;
                } else {
                    _tmpBluetoothMac = _cursor.getString(_cursorIndexOfBluetoothMac);
                }
                final String _tmpAdvertisingId;
                if (_cursor.isNull(_cursorIndexOfAdvertisingId)) {
                    _tmpAdvertisingId = null;
                } else {
                    _tmpAdvertisingId = _cursor.getString(_cursorIndexOfAdvertisingId);
                }
                final String _tmpImsi;
                if (_cursor.isNull(_cursorIndexOfImsi)) {
                    _tmpImsi = null;
                } else {
                    _tmpImsi = _cursor.getString(_cursorIndexOfImsi);
                }
                final String _tmpMediaDrmId;
                if (_cursor.isNull(_cursorIndexOfMediaDrmId)) {
                    _tmpMediaDrmId = null;
                } else {
                    _tmpMediaDrmId = _cursor.getString(_cursorIndexOfMediaDrmId);
                }
                final String _tmpDeviceIdProvider;
                if (_cursor.isNull(_cursorIndexOfDeviceIdProvider)) {
                    _tmpDeviceIdProvider = null;
                } else {
                    _tmpDeviceIdProvider = _cursor.getString(_cursorIndexOfDeviceIdProvider);
                }
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                // The arguments are not in column order: the value from column five is passed
                // second and the value from column one sixth. If the order of the DeviceIds
                // constructor changes, this call must change with it.
                _result = new DeviceIds(_tmpId, _tmpAdvertisingId, _tmpImei, _tmpImsi, _tmpBluetoothMac, _tmpWifiMac, _tmpAndroidId, _tmpMediaDrmId, _tmpDeviceIdProvider, _tmpCreatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to Room's pool on every path, including
            // a null result or an exception while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed: every column is stored as plain text or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
