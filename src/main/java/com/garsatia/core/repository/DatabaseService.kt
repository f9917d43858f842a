/*
 * Keeps a device identity in a local SQLite table and serves it through the deviceId property.
 * Reading the property opens the writable database and returns the newest row. When no usable row
 * is found, it computes a DeviceId with DeviceId.calculateDeviceId and inserts it first. Writing
 * the property inserts another row. Rows are never updated or deleted here, so each store adds a
 * row and reads rely on the highest autoincrement id.
 */
package com.garsatia.core.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.Keep
import com.garsatia.core.model.DeviceId

class DatabaseService(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Maps each DeviceId field to its column; the keys must match the column names created in
     * onCreate, or insertOrThrow raises an exception for the unknown column.
     */
    private fun getDeviceIdContentValues(deviceId: DeviceId): ContentValues {
        val values = ContentValues()
        values.put(deviceIdRow, deviceId.id)
        values.put(imeiRow, deviceId.imei)
        values.put(imsiRow, deviceId.imsi)
        values.put(bluetoothMacRow, deviceId.bluetoothMAC)
        values.put(wifiMacRow, deviceId.wiFiMAC)
        values.put(androidIdRow, deviceId.androidId)
        return values
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $deviceTableName "
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "$deviceIdRow TEXT, "
                + "$imeiRow TEXT, "
                + "$imsiRow TEXT, "
                + "$bluetoothMacRow TEXT, "
                + "$wifiMacRow TEXT, "
                + "$androidIdRow TEXT);",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private fun queryDeviceId(db: SQLiteDatabase): DeviceId {
        // Ordering by id DESC with LIMIT 1 picks the most recently inserted row, so a value set
        // after an earlier get is the one returned next time.
        val cursor = db.rawQuery("SELECT * FROM $deviceTableName ORDER BY id DESC LIMIT 1", null)
        if (cursor == null) {
            calculateDeviceIdAndStore(db)
        }
        if (cursor.moveToFirst()) {
            // SELECT * returns columns in table order, so index 0 is the autoincrement id column,
            // not the one column.
            val deviceIdString = cursor.getString(0)
            if (!deviceIdString.isNullOrEmpty()) {
                return DeviceId(cursor).also { cursor.close() }
            }
        }
        // Without a stored row, the returned value comes from a fresh calculation, which is inserted
        // as a new row before the cursor is closed.
        return calculateDeviceIdAndStore(db).also {
            cursor.close()
        }
    }

    /**
     * Stores the fresh identity before returning so the next query finds a row; insertOrThrow
     * throws an SQLException on failure instead of returning -1.
     */
    private fun calculateDeviceIdAndStore(db: SQLiteDatabase): DeviceId {
        val deviceIdService = DeviceId.calculateDeviceId(null, context)
        db.insertOrThrow(deviceTableName, null, getDeviceIdContentValues(deviceIdService))
        return deviceIdService
    }

    /**
     * Each get or set opens the writable database and closes it afterwards; a get adds a row only
     * when none is stored.
     */
    internal var deviceId: DeviceId
        get() = writableDatabase.let { db -> queryDeviceId(db).also { db.close() } }
        set(value) {
            writableDatabase.apply {
                insertOrThrow(deviceTableName, null, getDeviceIdContentValues(value))
                close()
            }
        }

    @Keep
    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "com.garsatia.sdk.device"
        private const val deviceTableName = "device"
        private const val deviceIdRow = "one"
        private const val imeiRow = "two"
        private const val imsiRow = "three"
        private const val bluetoothMacRow = "four"
        private const val wifiMacRow = "five"
        private const val androidIdRow = "six"
    }
}
