/*
 * Reads and writes pinned consumer addresses in the SQLite table pinned_consumer_address. One
 * insert adapter is built once in init and reused; it binds an entity's twelve fields into an
 * INSERT OR REPLACE statement. The two read methods each prepare a SELECT, look up column
 * positions by name, and rebuild entities row by row. MapMode is stored as its constant name in
 * text through two private converters, so the write side and the read side must use the same
 * spellings. Every operation runs through performSuspending on the shared __db: reads are
 * read-only, and the insert runs in a write transaction.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import maps.MapMode

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class PinnedConsumerAddressDao_Impl(
    __db: RoomDatabase,
) : PinnedConsumerAddressDao {
    /**
     * The database that every method in this class passes to performSuspending; it is set once in
     * init.
     */
    private val __db: RoomDatabase

    /**
     * Created once in init and reused by every insertAddress call, so the SQL text and binding
     * logic are not rebuilt on each insert.
     */
    private val __insertAdapterOfPinnedConsumerAddressEntity:
            EntityInsertAdapter<PinnedConsumerAddressEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfPinnedConsumerAddressEntity = object :
                EntityInsertAdapter<PinnedConsumerAddressEntity>() {
            // OR REPLACE matters because the table's primary key is the six text columns city,
            // postcode and address_line1 to address_line4. Inserting an entity whose six values
            // match an existing row replaces that whole row, including its coordinates, inserted,
            // zoomLevel, mapMode and tenant. The order of the placeholders must match the bind
            // indices 1 to 12 below.
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `pinned_consumer_address` (`city`,`postcode`,`latitude`,`longitude`,`address_line1`,`address_line2`,`address_line3`,`address_line4`,`inserted`,`zoomLevel`,`mapMode`,`tenant`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

            // Indices are 1-based and follow the column list in the INSERT text, so reordering
            // either one silently puts values into the wrong columns.
            protected override fun bind(statement: SQLiteStatement,
                    entity: PinnedConsumerAddressEntity) {
                statement.bindText(1, entity.city)
                statement.bindText(2, entity.postcode)
                statement.bindDouble(3, entity.latitude)
                statement.bindDouble(4, entity.longitude)
                statement.bindText(5, entity.addressLine1)
                statement.bindText(6, entity.addressLine2)
                statement.bindText(7, entity.addressLine3)
                statement.bindText(8, entity.addressLine4)
                statement.bindLong(9, entity.inserted)
                // The Float is widened to Double for the REAL column and narrowed back with
                // toFloat on read, so a value such as 15.5f survives the round trip exactly.
                statement.bindDouble(10, entity.zoomLevel.toDouble())
                // The enum is stored as text, so MapMode.SATELLITE is written as "SATELLITE".
                val _tmp: String = __MapMode_enumToString(entity.mapMode)
                statement.bindText(11, _tmp)
                // tenant is the only nullable column, and a null value is bound as SQL NULL rather
                // than as text.
                val _tmpTenant: String? = entity.tenant
                if (_tmpTenant == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpTenant)
                }
            }
        }
    }

    /**
     * The write runs with read-only set to false and inside a transaction. Because of the OR
     * REPLACE statement, an existing row with the same six key values is overwritten rather than
     * rejected.
     */
    public override suspend fun insertAddress(pinnedConsumerAddressEntity:
            PinnedConsumerAddressEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfPinnedConsumerAddressEntity.insert(_connection, pinnedConsumerAddressEntity)
    }

    /**
     * The query has no ORDER BY, so the rows come back in whatever order SQLite returns them. An
     * empty table gives an empty list.
     */
    public override suspend fun getAllAddresses(): List<PinnedConsumerAddressEntity> {
        val _sql: String = "SELECT * FROM pinned_consumer_address"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are resolved by name once before stepping, so the code does not
                // depend on the column order that SELECT * returns. A missing column throws here
                // before any row is read.
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
                val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "address_line1")
                val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "address_line2")
                val _columnIndexOfAddressLine3: Int = getColumnIndexOrThrow(_stmt, "address_line3")
                val _columnIndexOfAddressLine4: Int = getColumnIndexOrThrow(_stmt, "address_line4")
                val _columnIndexOfInserted: Int = getColumnIndexOrThrow(_stmt, "inserted")
                val _columnIndexOfZoomLevel: Int = getColumnIndexOrThrow(_stmt, "zoomLevel")
                val _columnIndexOfMapMode: Int = getColumnIndexOrThrow(_stmt, "mapMode")
                val _columnIndexOfTenant: Int = getColumnIndexOrThrow(_stmt, "tenant")
                val _result: MutableList<PinnedConsumerAddressEntity> = mutableListOf()
                // step returns true for each row and false when the rows run out, which ends the
                // loop.
                while (_stmt.step()) {
                    val _item: PinnedConsumerAddressEntity
                    val _tmpCity: String
                    _tmpCity = _stmt.getText(_columnIndexOfCity)
                    val _tmpPostcode: String
                    _tmpPostcode = _stmt.getText(_columnIndexOfPostcode)
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpAddressLine1: String
                    _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
                    val _tmpAddressLine2: String
                    _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
                    val _tmpAddressLine3: String
                    _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3)
                    val _tmpAddressLine4: String
                    _tmpAddressLine4 = _stmt.getText(_columnIndexOfAddressLine4)
                    val _tmpInserted: Long
                    _tmpInserted = _stmt.getLong(_columnIndexOfInserted)
                    val _tmpZoomLevel: Float
                    // The REAL value is narrowed back to the Float that the entity holds.
                    _tmpZoomLevel = _stmt.getDouble(_columnIndexOfZoomLevel).toFloat()
                    val _tmpMapMode: MapMode
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfMapMode)
                    // Text other than "NORMAL" or "SATELLITE" throws IllegalArgumentException,
                    // which fails the whole read rather than skipping the row.
                    _tmpMapMode = __MapMode_stringToEnum(_tmp)
                    val _tmpTenant: String?
                    if (_stmt.isNull(_columnIndexOfTenant)) {
                        _tmpTenant = null
                    } else {
                        _tmpTenant = _stmt.getText(_columnIndexOfTenant)
                    }
                    _item =
                            PinnedConsumerAddressEntity(_tmpCity,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressLine4,_tmpInserted,_tmpZoomLevel,_tmpMapMode,_tmpTenant)
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed in finally, so it is released even when a conversion
                // throws partway through the rows.
                _stmt.close()
            }
        }
    }

    /**
     * The WHERE clause matches all six primary-key columns, so at most one row can be found, and
     * null is returned when none matches. With SQLite's default BINARY comparison the match is
     * case-sensitive, so "Main St" does not match "main st".
     */
    public override suspend fun findAddress(
        city: String,
        postcode: String,
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
    ): PinnedConsumerAddressEntity? {
        val _sql: String = "SELECT * FROM pinned_consumer_address WHERE city = ? AND postcode = ? AND address_line1 = ? AND address_line2 = ? AND address_line3 = ? AND address_line4 = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The values are bound in the same order as the six placeholders; the latitude,
                // longitude and tenant columns play no part in the lookup.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, city)
                _argIndex = 2
                _stmt.bindText(_argIndex, postcode)
                _argIndex = 3
                _stmt.bindText(_argIndex, addressLine1)
                _argIndex = 4
                _stmt.bindText(_argIndex, addressLine2)
                _argIndex = 5
                _stmt.bindText(_argIndex, addressLine3)
                _argIndex = 6
                _stmt.bindText(_argIndex, addressLine4)
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
                val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "address_line1")
                val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "address_line2")
                val _columnIndexOfAddressLine3: Int = getColumnIndexOrThrow(_stmt, "address_line3")
                val _columnIndexOfAddressLine4: Int = getColumnIndexOrThrow(_stmt, "address_line4")
                val _columnIndexOfInserted: Int = getColumnIndexOrThrow(_stmt, "inserted")
                val _columnIndexOfZoomLevel: Int = getColumnIndexOrThrow(_stmt, "zoomLevel")
                val _columnIndexOfMapMode: Int = getColumnIndexOrThrow(_stmt, "mapMode")
                val _columnIndexOfTenant: Int = getColumnIndexOrThrow(_stmt, "tenant")
                val _result: PinnedConsumerAddressEntity?
                if (_stmt.step()) {
                    val _tmpCity: String
                    _tmpCity = _stmt.getText(_columnIndexOfCity)
                    val _tmpPostcode: String
                    _tmpPostcode = _stmt.getText(_columnIndexOfPostcode)
                    val _tmpLatitude: Double
                    _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    val _tmpLongitude: Double
                    _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    val _tmpAddressLine1: String
                    _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
                    val _tmpAddressLine2: String
                    _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
                    val _tmpAddressLine3: String
                    _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3)
                    val _tmpAddressLine4: String
                    _tmpAddressLine4 = _stmt.getText(_columnIndexOfAddressLine4)
                    val _tmpInserted: Long
                    _tmpInserted = _stmt.getLong(_columnIndexOfInserted)
                    val _tmpZoomLevel: Float
                    _tmpZoomLevel = _stmt.getDouble(_columnIndexOfZoomLevel).toFloat()
                    val _tmpMapMode: MapMode
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfMapMode)
                    _tmpMapMode = __MapMode_stringToEnum(_tmp)
                    val _tmpTenant: String?
                    if (_stmt.isNull(_columnIndexOfTenant)) {
                        _tmpTenant = null
                    } else {
                        _tmpTenant = _stmt.getText(_columnIndexOfTenant)
                    }
                    _result =
                            PinnedConsumerAddressEntity(_tmpCity,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressLine4,_tmpInserted,_tmpZoomLevel,_tmpMapMode,_tmpTenant)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The when covers every MapMode constant with no else branch, so adding a constant stops this
     * from compiling until a branch is added here and in __MapMode_stringToEnum.
     */
    private fun __MapMode_enumToString(`value`: MapMode): String = when (`value`) {
        MapMode.NORMAL -> "NORMAL"
        MapMode.SATELLITE -> "SATELLITE"
    }

    /**
     * This is the inverse of __MapMode_enumToString. Any stored text outside the two known names
     * throws instead of falling back to a default.
     */
    private fun __MapMode_stringToEnum(`value`: String): MapMode = when (`value`) {
        "NORMAL" -> MapMode.NORMAL
        "SATELLITE" -> MapMode.SATELLITE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
                `value`)
    }

    companion object {
        /**
         * The list is empty because MapMode is converted by the private functions above rather
         * than by registered type converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
