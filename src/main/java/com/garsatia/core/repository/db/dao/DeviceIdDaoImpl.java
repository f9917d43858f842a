package com.garsatia.core.repository.db.dao;

import database.g_2;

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

/**
 * Room data access for device_ids. Columns one to seven keep those names but carry getWifiMac,
 * getAndroidId, getImei, getBluetoothMac, getAdvertisingId, getImsi and getMediaDrmId, in that
 * order.
 */
@SuppressWarnings("unchecked")
public final class DeviceIdDaoImpl implements DeviceIdDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DeviceIds> __insertionAdapterOfDeviceIdsEntity;

    private final EntityDeletionOrUpdateAdapter<DeviceIds> __deletionAdapterOfDeviceIdsEntity;

    private final EntityDeletionOrUpdateAdapter<DeviceIds> __updateAdapterOfDeviceIdsEntity;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public DeviceIdDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceIdsEntity = new EntityInsertionAdapter<DeviceIds>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE overwrites a row whose id already exists. A null id lets the
                // AUTOINCREMENT key assign a fresh one, so a new entity is appended rather than
                // replacing anything.
                return "INSERT OR REPLACE INTO `device_ids` (`id`,`one`,`two`,`three`,`four`,`five`,`six`,`seven`,`deviceIdProvider`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final g_2 statement, final DeviceIds entity) {
                // Binding must follow the ten-column list above: 1 id, 2 to 8 columns one to
                // seven, 9 deviceIdProvider, 10 createdAt. Each null field takes its own branch
                // instead of failing on intValue() or unboxing.
                if (entity.getId() == null) {
                    statement.l(1);
                } else {
                    statement.k(1, entity.getId().intValue());
                }
                if (entity.getWifiMac() == null) {
                    statement.l(2);
                } else {
                    statement.X(2, entity.getWifiMac());
                }
                if (entity.getAndroidId() == null) {
                    statement.l(3);
                } else {
                    statement.X(3, entity.getAndroidId());
                }
                if (entity.getImei() == null) {
                    statement.l(4);
                } else {
                    statement.X(4, entity.getImei());
                }
                if (entity.getBluetoothMac() == null) {
                    statement.l(5);
                } else {
                    statement.X(5, entity.getBluetoothMac());
                }
                if (entity.getAdvertisingId() == null) {
                    statement.l(6);
                } else {
                    statement.X(6, entity.getAdvertisingId());
                }
                if (entity.getImsi() == null) {
                    statement.l(7);
                } else {
                    statement.X(7, entity.getImsi());
                }
                if (entity.getMediaDrmId() == null) {
                    statement.l(8);
                } else {
                    statement.X(8, entity.getMediaDrmId());
                }
                if (entity.getDeviceIdProvider() == null) {
                    statement.l(9);
                } else {
                    statement.X(9, entity.getDeviceIdProvider());
                }
                if (entity.getCreatedAt() == null) {
                    statement.l(10);
                } else {
                    statement.k(10, entity.getCreatedAt());
                }
            }
        };
        this.__deletionAdapterOfDeviceIdsEntity = new EntityDeletionOrUpdateAdapter<DeviceIds>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `device_ids` WHERE `id` = ?";
            }

            @Override
            protected void bind(final g_2 statement, final DeviceIds entity) {
                if (entity.getId() == null) {
                    statement.l(1);
                } else {
                    statement.k(1, entity.getId().intValue());
                }
            }
        };
        this.__updateAdapterOfDeviceIdsEntity = new EntityDeletionOrUpdateAdapter<DeviceIds>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `device_ids` SET `id` = ?,`one` = ?,`two` = ?,`three` = ?,`four` = ?,`five` = ?,`six` = ?,`seven` = ?,`deviceIdProvider` = ?,`createdAt` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final g_2 statement, final DeviceIds entity) {
                if (entity.getId() == null) {
                    statement.l(1);
                } else {
                    statement.k(1, entity.getId().intValue());
                }
                if (entity.getWifiMac() == null) {
                    statement.l(2);
                } else {
                    statement.X(2, entity.getWifiMac());
                }
                if (entity.getAndroidId() == null) {
                    statement.l(3);
                } else {
                    statement.X(3, entity.getAndroidId());
                }
                if (entity.getImei() == null) {
                    statement.l(4);
                } else {
                    statement.X(4, entity.getImei());
                }
                if (entity.getBluetoothMac() == null) {
                    statement.l(5);
                } else {
                    statement.X(5, entity.getBluetoothMac());
                }
                if (entity.getAdvertisingId() == null) {
                    statement.l(6);
                } else {
                    statement.X(6, entity.getAdvertisingId());
                }
                if (entity.getImsi() == null) {
                    statement.l(7);
                } else {
                    statement.X(7, entity.getImsi());
                }
                if (entity.getMediaDrmId() == null) {
                    statement.l(8);
                } else {
                    statement.X(8, entity.getMediaDrmId());
                }
                if (entity.getDeviceIdProvider() == null) {
                    statement.l(9);
                } else {
                    statement.X(9, entity.getDeviceIdProvider());
                }
                if (entity.getCreatedAt() == null) {
                    statement.l(10);
                } else {
                    statement.k(10, entity.getCreatedAt());
                }
                if (entity.getId() == null) {
                    statement.l(11);
                } else {
                    statement.k(11, entity.getId().intValue());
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
        // The assertion rejects this blocking call from inside a suspending transaction. The
        // explicit transaction commits or rolls back the single write as a unit.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceIdsEntity.insert(deviceIdsEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DeviceIds getLatest() {
        // AUTOINCREMENT never reuses or lowers ids, so the highest id is the most recently
        // appended row. Example: with ids 1, 2 and 3, row 3 is returned even if row 2 was replaced
        // later, because the replacement keeps id 2.
        final String _sql = "SELECT * FROM device_ids ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.d(_sql, 0);
        // The query runs synchronously on the caller's thread, so it must not be called from a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.g(__db, _statement, false, null);
        try {
            // Looking columns up by name keeps the mapping independent of the order in which
            // SELECT * returns them.
            final int _cursorIndexOfId = CursorUtil.d(_cursor, "id");
            final int _cursorIndexOfWifiMac = CursorUtil.d(_cursor, "one");
            final int _cursorIndexOfAndroidId = CursorUtil.d(_cursor, "two");
            final int _cursorIndexOfImei = CursorUtil.d(_cursor, "three");
            final int _cursorIndexOfBluetoothMac = CursorUtil.d(_cursor, "four");
            final int _cursorIndexOfAdvertisingId = CursorUtil.d(_cursor, "five");
            final int _cursorIndexOfImsi = CursorUtil.d(_cursor, "six");
            final int _cursorIndexOfMediaDrmId = CursorUtil.d(_cursor, "seven");
            final int _cursorIndexOfDeviceIdProvider = CursorUtil.d(_cursor, "deviceIdProvider");
            final int _cursorIndexOfCreatedAt = CursorUtil.d(_cursor, "createdAt");
            final DeviceIds _result;
            // On an empty table the cursor has no first row, and the method returns null rather
            // than throwing.
            if (_cursor.moveToFirst()) {
                final Integer _tmpId;
                // NULL is checked before every read because the typed getters would otherwise turn
                // a missing id or createdAt into 0.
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
                // Arguments must match the DeviceIds constructor order: id, the seven identifiers
                // in column order, provider, then createdAt.
                _result = new DeviceIds(_tmpId, _tmpWifiMac, _tmpAndroidId, _tmpImei, _tmpBluetoothMac, _tmpAdvertisingId, _tmpImsi, _tmpMediaDrmId, _tmpDeviceIdProvider, _tmpCreatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closed and released in finally so that an exception while reading still frees the
            // cursor and the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
