/*
 * Implements LocationHistoryDao over the location_history table with two suspending operations:
 * deleting every row, and reading every row back as LocationHistoryNominatim objects. Each call
 * passes its SQL to Room's performSuspending together with the RoomDatabase given at construction,
 * which supplies a connection for the block. Inside that block the statement is prepared, stepped
 * and closed by use. The table layout these reads rely on is created and checked by
 * LocationHistoryDatabase_Impl.
 */
package com.telvinor.android.repositories.database.searchhistory

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import dao.LocationHistoryDao
import model.LocationHistoryNominatim
import kotlin.reflect.KClass

@Suppress("ktlint")
public class LocationHistoryDaoImpl(
  __db: RoomDatabase,
) : LocationHistoryDao {
  /**
   * Only state the DAO holds; every query borrows its connection through this database instead of
   * keeping one.
   */
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override suspend fun deleteAll() {
    // Runs as a write (read-only false) inside a transaction (true); one step executes the
    // unfiltered DELETE, and an empty table is simply left empty.
    return performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM location_history"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public override suspend fun getAll(): List<LocationHistoryNominatim> {
    // Runs read-only and outside a transaction; rows come back newest first because of the ORDER
    // BY on timestamp.
    return performSuspending(__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM location_history ORDER BY timestamp DESC"
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfQuery: Int = getColumnIndexOrThrow(_stmt, "query")
        val _columnIndexOfIsoCode: Int = getColumnIndexOrThrow(_stmt, "isoCode")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "street")
        val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
        val _columnIndexOfDeliveryAreaId: Int = getColumnIndexOrThrow(_stmt, "deliveryAreaId")
        val _columnIndexOfDeliveryAreaName: Int = getColumnIndexOrThrow(_stmt, "deliveryAreaName")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfHouseNumber: Int = getColumnIndexOrThrow(_stmt, "houseNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MutableList<LocationHistoryNominatim> = mutableListOf()
        // step() returns false once the rows are used up, so an empty table yields an empty list,
        // never null.
        while (_stmt.step()) {
          val _tmpQuery: String
          // query and isoCode are NOT NULL in the schema, so they are read without an isNull
          // check; every nullable column below is checked first and mapped to null.
          _tmpQuery = _stmt.getText(_columnIndexOfQuery)
          val _tmpIsoCode: String
          _tmpIsoCode = _stmt.getText(_columnIndexOfIsoCode)
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          // Only query, isoCode and the two coordinates go through the constructor; the remaining
          // columns are assigned to mutable properties afterwards.
          val _item: LocationHistoryNominatim = LocationHistoryNominatim(_tmpQuery, _tmpIsoCode,
              _tmpLatitude, _tmpLongitude)
          // The INTEGER id is read as a Long and converted with toInt() for the Int property.
          _item.id = _stmt.getLong(_columnIndexOfId).toInt()
          if (_stmt.isNull(_columnIndexOfStreet)) {
            _item.street = null
          } else {
            _item.street = _stmt.getText(_columnIndexOfStreet)
          }
          if (_stmt.isNull(_columnIndexOfPostcode)) {
            _item.postcode = null
          } else {
            _item.postcode = _stmt.getText(_columnIndexOfPostcode)
          }
          if (_stmt.isNull(_columnIndexOfDeliveryAreaId)) {
            _item.deliveryAreaId = null
          } else {
            _item.deliveryAreaId = _stmt.getText(_columnIndexOfDeliveryAreaId)
          }
          if (_stmt.isNull(_columnIndexOfDeliveryAreaName)) {
            _item.deliveryAreaName = null
          } else {
            _item.deliveryAreaName = _stmt.getText(_columnIndexOfDeliveryAreaName)
          }
          if (_stmt.isNull(_columnIndexOfCity)) {
            _item.city = null
          } else {
            _item.city = _stmt.getText(_columnIndexOfCity)
          }
          if (_stmt.isNull(_columnIndexOfHouseNumber)) {
            _item.houseNumber = null
          } else {
            _item.houseNumber = _stmt.getText(_columnIndexOfHouseNumber)
          }
          // timestamp is NOT NULL, so it is read directly as a Long.
          _item.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Empty because every mapped column is a plain text, real or integer value needing no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
