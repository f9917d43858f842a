/*
 * Stores and reads RecentSearch2 rows in the recent_search table through Room. Writes go through
 * two adapters: one holds the insert-or-replace SQL and binding, the other the delete SQL that
 * matches seven address columns. Each suspend method runs its work in performSuspending on the
 * shared RoomDatabase. Reads run read-only without a transaction, and writes run writable inside a
 * transaction. getRecentSearches and observeRecentSearches use the same newest-first query and the
 * same row-to-object mapping, so a schema change must be made in both. Booleans are stored as 0/1
 * integers, and tenant is the only column read or written as nullable.
 */
package com.renvalio.location.api.db.recentsearch

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.recentsearch.dao.RecentSearchDao
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import storage.RecentSearch2
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Implements RecentSearchDao on top of one RoomDatabase; every method opens its connection through
 * that database rather than holding one, so the DAO itself keeps no connection state between
 * calls.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "ktlint")
public class RecentSearchDaoImpl(
  __db: RoomDatabase,
) : RecentSearchDao {
  /**
   * Shared by every query and write below; it is set once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Created once and reused by both single and array inserts.
   */
  private val __insertAdapterOfRecentSearch1: EntityInsertAdapter<RecentSearch2>

  /**
   * Used only by removeRecentSearch; rows are matched by the seven columns bound in
   * RecentSearchDeleteAdapter.
   */
  private val __deleteAdapterOfRecentSearch1: EntityDeleteOrUpdateAdapter<RecentSearch2>
  /**
   * Both adapters depend only on their SQL and bind logic, so building them once per DAO instance
   * is enough.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfRecentSearch1 = RecentSearchInsertAdapter()
    this.__deleteAdapterOfRecentSearch1 = RecentSearchDeleteAdapter()
  }

  /**
   * INSERT OR REPLACE means a row that breaks a unique or primary key constraint replaces the
   * stored row instead of raising an error, so inserting the same search again refreshes it rather
   * than failing.
   */
  public class RecentSearchInsertAdapter : EntityInsertAdapter<RecentSearch2>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_search` (`street`,`street_number`,`city`,`postcode`,`latitude`,`longitude`,`admin_area`,`inserted`,`address_line1`,`address_line2`,`address_line3`,`address_type`,`tenant`,`is_approximate`,`last_used_delivery_address_id`,`accuracy`,`external_address_id`,`address_display_lines_part1`,`address_display_lines_part2`,`is_part1_fallback`,`address_line_mapping_1`,`address_line_mapping_2`,`address_line_mapping_3`,`has_name_in_address_line`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder positions 1 to 24 follow the column list in createQuery exactly; adding or
     * reordering a column requires changing both together, or values land in the wrong columns
     * without any error.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RecentSearch2) {
      statement.bindText(1, entity.street)
      statement.bindText(2, entity.streetNumber)
      statement.bindText(3, entity.city)
      statement.bindText(4, entity.postcode)
      statement.bindDouble(5, entity.latitude)
      statement.bindDouble(6, entity.longitude)
      statement.bindText(7, entity.adminArea)
      statement.bindLong(8, entity.inserted)
      statement.bindText(9, entity.addressLine1)
      statement.bindText(10, entity.addressLine2)
      statement.bindText(11, entity.addressLine3)
      statement.bindText(12, entity.addressType)
      // Tenant is the only field that may be null, so it alone needs the bindNull branch; every
      // other text field is bound directly.
      val _tmpTenant: String? = entity.tenant
      if (_tmpTenant == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpTenant)
      }
      // The Boolean is stored as an integer, for example isApproximate true binds 1 at position 14
      // and false binds 0; the readers below turn any nonzero value back into true.
      val _tmp: Int = if (entity.isApproximate) 1 else 0
      statement.bindLong(14, _tmp.toLong())
      statement.bindLong(15, entity.lastUsedDeliveryAddressId)
      // Accuracy is an Int on the entity but is bound with bindLong, so it is widened here and
      // narrowed again with toInt when read.
      statement.bindLong(16, entity.accuracy.toLong())
      statement.bindText(17, entity.externalAddressId)
      statement.bindText(18, entity.addressDisplayLinesPart1)
      statement.bindText(19, entity.addressDisplayLinesPart2)
      val _tmp_1: Int = if (entity.isPart1Fallback) 1 else 0
      statement.bindLong(20, _tmp_1.toLong())
      statement.bindText(21, entity.addressLineMapping1)
      statement.bindText(22, entity.addressLineMapping2)
      statement.bindText(23, entity.addressLineMapping3)
      val _tmp_2: Int = if (entity.hasNameInAddressLine) 1 else 0
      statement.bindLong(24, _tmp_2.toLong())
    }
  }

  /**
   * Deletes every row whose seven address text columns equal the entity's; coordinates, type,
   * tenant and the other fields are ignored, so two entities that differ only in those fields
   * delete the same rows.
   */
  public class RecentSearchDeleteAdapter : EntityDeleteOrUpdateAdapter<RecentSearch2>() {
    protected override fun createQuery(): String = "DELETE FROM `recent_search` WHERE `street` = ? AND `street_number` = ? AND `city` = ? AND `postcode` = ? AND `address_line1` = ? AND `address_line2` = ? AND `address_line3` = ?"

    /**
     * Bind order must match the seven placeholders in the WHERE clause: street, street_number,
     * city, postcode, then address_line1 to address_line3.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RecentSearch2) {
      statement.bindText(1, entity.street)
      statement.bindText(2, entity.streetNumber)
      statement.bindText(3, entity.city)
      statement.bindText(4, entity.postcode)
      statement.bindText(5, entity.addressLine1)
      statement.bindText(6, entity.addressLine2)
      statement.bindText(7, entity.addressLine3)
    }
  }

  /**
   * Runs as a writable transaction (read-only false, in-transaction true) and returns once the row
   * is written or replaced.
   */
  public override suspend fun insertRecentSearch(recentSearch: RecentSearch2): Unit = performSuspending(__db, false, true,
      fun(_connection: SQLiteConnection) {
    __insertAdapterOfRecentSearch1.insert(_connection, recentSearch)
  })

  /**
   * The number of deleted rows that handle reports is dropped; if no row matches, the call
   * finishes without deleting anything and without an error.
   */
  public override suspend fun removeRecentSearch(recentSearch: RecentSearch2): Unit = performSuspending(__db, false, true,
      fun(_connection: SQLiteConnection) {
    __deleteAdapterOfRecentSearch1.handle(_connection, recentSearch)
  })

  /**
   * All entries are inserted inside one transaction, so a failure partway through leaves none of
   * them stored; an empty array writes nothing.
   */
  public override suspend fun insertRecentSearches(recentSearch: Array<out RecentSearch2>): Unit = performSuspending(__db, false, true,
      fun(_connection: SQLiteConnection) {
    __insertAdapterOfRecentSearch1.insert(_connection, recentSearch)
  })

  /**
   * Returns rows sorted by inserted, largest first; an empty table gives an empty list. The order
   * among rows with equal inserted values is left to SQLite.
   */
  public override suspend fun getRecentSearches(): List<RecentSearch2> {
    val _sql: String = "SELECT * FROM recent_search ORDER BY inserted DESC"
    // The true, false flags run the read on a read-only connection with no transaction wrapped
    // around it.
    return performSuspending(__db, true, false,
        fun(_connection: SQLiteConnection): List<RecentSearch2> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop, because SELECT * does not
        // fix an order; a missing column throws here, before any row is read.
        val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "street")
        val _columnIndexOfStreetNumber: Int = getColumnIndexOrThrow(_stmt, "street_number")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAdminArea: Int = getColumnIndexOrThrow(_stmt, "admin_area")
        val _columnIndexOfInserted: Int = getColumnIndexOrThrow(_stmt, "inserted")
        val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "address_line1")
        val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "address_line2")
        val _columnIndexOfAddressLine3: Int = getColumnIndexOrThrow(_stmt, "address_line3")
        val _columnIndexOfAddressType: Int = getColumnIndexOrThrow(_stmt, "address_type")
        val _columnIndexOfTenant: Int = getColumnIndexOrThrow(_stmt, "tenant")
        val _columnIndexOfIsApproximate: Int = getColumnIndexOrThrow(_stmt, "is_approximate")
        val _columnIndexOfLastUsedDeliveryAddressId: Int =
            getColumnIndexOrThrow(_stmt, "last_used_delivery_address_id")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "accuracy")
        val _columnIndexOfExternalAddressId: Int = getColumnIndexOrThrow(_stmt, "external_address_id")
        val _columnIndexOfAddressDisplayLinesPart1: Int =
            getColumnIndexOrThrow(_stmt, "address_display_lines_part1")
        val _columnIndexOfAddressDisplayLinesPart2: Int =
            getColumnIndexOrThrow(_stmt, "address_display_lines_part2")
        val _columnIndexOfIsPart1Fallback: Int = getColumnIndexOrThrow(_stmt, "is_part1_fallback")
        val _columnIndexOfAddressLineMapping1: Int = getColumnIndexOrThrow(_stmt, "address_line_mapping_1")
        val _columnIndexOfAddressLineMapping2: Int = getColumnIndexOrThrow(_stmt, "address_line_mapping_2")
        val _columnIndexOfAddressLineMapping3: Int = getColumnIndexOrThrow(_stmt, "address_line_mapping_3")
        val _columnIndexOfHasNameInAddressLine: Int = getColumnIndexOrThrow(_stmt, "has_name_in_address_line")
        val _result: MutableList<RecentSearch2> = mutableListOf()
        // step returns true while a row is available, so each pass builds one RecentSearch2 and
        // the loop ends after the last row.
        while (_stmt.step()) {
          val _tmpStreet: String
          _tmpStreet = _stmt.getText(_columnIndexOfStreet)
          val _tmpStreetNumber: String
          _tmpStreetNumber = _stmt.getText(_columnIndexOfStreetNumber)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPostcode: String
          _tmpPostcode = _stmt.getText(_columnIndexOfPostcode)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpAdminArea: String
          _tmpAdminArea = _stmt.getText(_columnIndexOfAdminArea)
          val _tmpInserted: Long
          _tmpInserted = _stmt.getLong(_columnIndexOfInserted)
          val _tmpAddressLine1: String
          _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
          val _tmpAddressLine2: String
          _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
          val _tmpAddressLine3: String
          _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3)
          val _tmpAddressType: String
          _tmpAddressType = _stmt.getText(_columnIndexOfAddressType)
          // Tenant is checked with isNull first because it is the only nullable field; the other
          // text columns are read straight into non-null values.
          val _tmpTenant: String?
          if (_stmt.isNull(_columnIndexOfTenant)) {
            _tmpTenant = null
          } else {
            _tmpTenant = _stmt.getText(_columnIndexOfTenant)
          }
          // Any nonzero stored value maps to true, for example a stored 2 reads as true and only 0
          // reads as false.
          val _tmpIsApproximate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsApproximate).toInt()
          _tmpIsApproximate = _tmp != 0
          val _tmpLastUsedDeliveryAddressId: Long
          _tmpLastUsedDeliveryAddressId =
              _stmt.getLong(_columnIndexOfLastUsedDeliveryAddressId)
          val _tmpAccuracy: Int
          // The stored value is read as a Long and cut down to an Int with toInt, matching how
          // accuracy was widened on insert.
          _tmpAccuracy = _stmt.getLong(_columnIndexOfAccuracy).toInt()
          val _tmpExternalAddressId: String
          _tmpExternalAddressId = _stmt.getText(_columnIndexOfExternalAddressId)
          val _tmpAddressDisplayLinesPart1: String
          _tmpAddressDisplayLinesPart1 =
              _stmt.getText(_columnIndexOfAddressDisplayLinesPart1)
          val _tmpAddressDisplayLinesPart2: String
          _tmpAddressDisplayLinesPart2 =
              _stmt.getText(_columnIndexOfAddressDisplayLinesPart2)
          val _tmpIsPart1Fallback: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPart1Fallback).toInt()
          _tmpIsPart1Fallback = _tmp_1 != 0
          val _tmpAddressLineMapping1: String
          _tmpAddressLineMapping1 = _stmt.getText(_columnIndexOfAddressLineMapping1)
          val _tmpAddressLineMapping2: String
          _tmpAddressLineMapping2 = _stmt.getText(_columnIndexOfAddressLineMapping2)
          val _tmpAddressLineMapping3: String
          _tmpAddressLineMapping3 = _stmt.getText(_columnIndexOfAddressLineMapping3)
          val _tmpHasNameInAddressLine: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasNameInAddressLine).toInt()
          _tmpHasNameInAddressLine = _tmp_2 != 0
          _result.add(RecentSearch2(_tmpStreet,_tmpStreetNumber,_tmpCity,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpAdminArea,_tmpInserted,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressType,_tmpTenant,_tmpIsApproximate,_tmpLastUsedDeliveryAddressId,_tmpAccuracy,_tmpExternalAddressId,_tmpAddressDisplayLinesPart1,_tmpAddressDisplayLinesPart2,_tmpIsPart1Fallback,_tmpAddressLineMapping1,_tmpAddressLineMapping2,_tmpAddressLineMapping3,_tmpHasNameInAddressLine))
        }
        return _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Removes every row whose address_type equals the argument; if no row matches, the table is left
   * unchanged.
   */
  public override suspend fun deleteRecentSearch(addressType: String): Unit {
    val _sql: String = "DELETE FROM recent_search where address_type = ?"
    return performSuspending(__db, false, true,
        fun(_connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, addressType)
        // A DELETE produces no rows, so one step runs the whole statement.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Keeps only rows whose inserted value is among the amount largest. For example, with values 10,
   * 20, 30, 40 and amount 2, the subquery yields 40 and 30, and rows 10 and 20 are deleted. Rows
   * sharing a kept value all survive, so more than amount rows can remain. With amount 0 the
   * subquery is empty and every row is deleted. A negative LIMIT means no limit in SQLite, so
   * nothing is deleted.
   */
  public override suspend fun trimRecentSearches(amount: Int): Unit {
    val _sql: String = "DELETE FROM recent_search where inserted NOT IN (SELECT inserted from recent_search ORDER BY inserted DESC LIMIT ?)"
    return performSuspending(__db, false, true,
        fun(_connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int amount is widened to Long to bind the single LIMIT placeholder.
        _stmt.bindLong(_argIndex, amount.toLong())
        // As with the other DELETE, one step runs the statement, including its subquery.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns a Flow that runs the query when collected and runs it again whenever Room reports a
   * change to the recent_search table. The false argument means each run is not wrapped in a
   * transaction.
   */
  public override fun observeRecentSearches(): Flow<List<RecentSearch2>> {
    val _sql: String = "SELECT * FROM recent_search ORDER BY inserted DESC"
    return createFlow(__db, false, arrayOf("recent_search"),
        fun(_connection: SQLiteConnection): List<RecentSearch2> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // This mapping repeats the one in getRecentSearches column for column, so a change to the
        // table or entity must be made in both places.
        val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "street")
        val _columnIndexOfStreetNumber: Int = getColumnIndexOrThrow(_stmt, "street_number")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAdminArea: Int = getColumnIndexOrThrow(_stmt, "admin_area")
        val _columnIndexOfInserted: Int = getColumnIndexOrThrow(_stmt, "inserted")
        val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "address_line1")
        val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "address_line2")
        val _columnIndexOfAddressLine3: Int = getColumnIndexOrThrow(_stmt, "address_line3")
        val _columnIndexOfAddressType: Int = getColumnIndexOrThrow(_stmt, "address_type")
        val _columnIndexOfTenant: Int = getColumnIndexOrThrow(_stmt, "tenant")
        val _columnIndexOfIsApproximate: Int = getColumnIndexOrThrow(_stmt, "is_approximate")
        val _columnIndexOfLastUsedDeliveryAddressId: Int =
            getColumnIndexOrThrow(_stmt, "last_used_delivery_address_id")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "accuracy")
        val _columnIndexOfExternalAddressId: Int = getColumnIndexOrThrow(_stmt, "external_address_id")
        val _columnIndexOfAddressDisplayLinesPart1: Int =
            getColumnIndexOrThrow(_stmt, "address_display_lines_part1")
        val _columnIndexOfAddressDisplayLinesPart2: Int =
            getColumnIndexOrThrow(_stmt, "address_display_lines_part2")
        val _columnIndexOfIsPart1Fallback: Int = getColumnIndexOrThrow(_stmt, "is_part1_fallback")
        val _columnIndexOfAddressLineMapping1: Int = getColumnIndexOrThrow(_stmt, "address_line_mapping_1")
        val _columnIndexOfAddressLineMapping2: Int = getColumnIndexOrThrow(_stmt, "address_line_mapping_2")
        val _columnIndexOfAddressLineMapping3: Int = getColumnIndexOrThrow(_stmt, "address_line_mapping_3")
        val _columnIndexOfHasNameInAddressLine: Int = getColumnIndexOrThrow(_stmt, "has_name_in_address_line")
        val _result: MutableList<RecentSearch2> = mutableListOf()
        while (_stmt.step()) {
          val _tmpStreet: String
          _tmpStreet = _stmt.getText(_columnIndexOfStreet)
          val _tmpStreetNumber: String
          _tmpStreetNumber = _stmt.getText(_columnIndexOfStreetNumber)
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPostcode: String
          _tmpPostcode = _stmt.getText(_columnIndexOfPostcode)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          val _tmpAdminArea: String
          _tmpAdminArea = _stmt.getText(_columnIndexOfAdminArea)
          val _tmpInserted: Long
          _tmpInserted = _stmt.getLong(_columnIndexOfInserted)
          val _tmpAddressLine1: String
          _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
          val _tmpAddressLine2: String
          _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
          val _tmpAddressLine3: String
          _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3)
          val _tmpAddressType: String
          _tmpAddressType = _stmt.getText(_columnIndexOfAddressType)
          val _tmpTenant: String?
          if (_stmt.isNull(_columnIndexOfTenant)) {
            _tmpTenant = null
          } else {
            _tmpTenant = _stmt.getText(_columnIndexOfTenant)
          }
          val _tmpIsApproximate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsApproximate).toInt()
          _tmpIsApproximate = _tmp != 0
          val _tmpLastUsedDeliveryAddressId: Long
          _tmpLastUsedDeliveryAddressId =
              _stmt.getLong(_columnIndexOfLastUsedDeliveryAddressId)
          val _tmpAccuracy: Int
          _tmpAccuracy = _stmt.getLong(_columnIndexOfAccuracy).toInt()
          val _tmpExternalAddressId: String
          _tmpExternalAddressId = _stmt.getText(_columnIndexOfExternalAddressId)
          val _tmpAddressDisplayLinesPart1: String
          _tmpAddressDisplayLinesPart1 =
              _stmt.getText(_columnIndexOfAddressDisplayLinesPart1)
          val _tmpAddressDisplayLinesPart2: String
          _tmpAddressDisplayLinesPart2 =
              _stmt.getText(_columnIndexOfAddressDisplayLinesPart2)
          val _tmpIsPart1Fallback: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPart1Fallback).toInt()
          _tmpIsPart1Fallback = _tmp_1 != 0
          val _tmpAddressLineMapping1: String
          _tmpAddressLineMapping1 = _stmt.getText(_columnIndexOfAddressLineMapping1)
          val _tmpAddressLineMapping2: String
          _tmpAddressLineMapping2 = _stmt.getText(_columnIndexOfAddressLineMapping2)
          val _tmpAddressLineMapping3: String
          _tmpAddressLineMapping3 = _stmt.getText(_columnIndexOfAddressLineMapping3)
          val _tmpHasNameInAddressLine: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasNameInAddressLine).toInt()
          _tmpHasNameInAddressLine = _tmp_2 != 0
          _result.add(RecentSearch2(_tmpStreet,_tmpStreetNumber,_tmpCity,_tmpPostcode,_tmpLatitude,_tmpLongitude,_tmpAdminArea,_tmpInserted,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressType,_tmpTenant,_tmpIsApproximate,_tmpLastUsedDeliveryAddressId,_tmpAccuracy,_tmpExternalAddressId,_tmpAddressDisplayLinesPart1,_tmpAddressDisplayLinesPart2,_tmpIsPart1Fallback,_tmpAddressLineMapping1,_tmpAddressLineMapping2,_tmpAddressLineMapping3,_tmpHasNameInAddressLine))
        }
        return _result
      } finally {
        // Closing in finally releases the statement on every run of the flow's query, including
        // runs that throw.
        _stmt.close()
      }
    })
  }

  /**
   * Holds the type list that Room reads for this DAO.
   */
  public companion object {
    /**
     * Always returns an empty list, so this DAO declares no extra classes for Room to supply.
     */
    public fun getEmptyTypeList(): List<KClass<*>> = emptyList()
  }
}
