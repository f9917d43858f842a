/*
 * Implements the delivery-notes DAO by binding SQL by hand against the single delivery_notes table
 * of the given Room database. Writes go through performSuspending as write transactions. Reads are
 * exposed as Flows from createFlow, which run their query again whenever Room reports that
 * delivery_notes changed, so an insert or delete here makes every open observer emit again. Rows
 * are matched either by six text columns (city, postcode and four address lines), which form the
 * table's primary key, or by the nullable address_id column. Each prepared statement is closed in
 * a finally block after use.
 */
package com.renvalio.location.api.db.deliverynotes

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import deliverynotes.DeliveryNotesDao
import deliverynotes.DeliveryNotesEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Every method shares the one database handle and the adapters built in init.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DeliveryNotesDaoImpl(
  __db: RoomDatabase,
) : DeliveryNotesDao {
  private val __db: RoomDatabase

  /**
   * Because of INSERT OR REPLACE, inserting a row whose six key columns match an existing row
   * replaces that row, including its note, address_id and tenant, so insert also serves as an
   * update.
   */
  private val __insertAdapterOfDeliveryNotesEntity: EntityInsertAdapter<DeliveryNotesEntity>

  private val __deleteAdapterOfDeliveryNotesEntity: EntityDeleteOrUpdateAdapter<DeliveryNotesEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDeliveryNotesEntity = object : EntityInsertAdapter<DeliveryNotesEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `delivery_notes` (`city`,`postcode`,`note`,`address_line1`,`address_line2`,`address_line3`,`address_line4`,`address_id`,`tenant`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes 1 to 9 follow the INSERT's column list in order; moving a column in
      // the query needs the same move here.
      protected override fun bind(statement: SQLiteStatement, entity: DeliveryNotesEntity) {
        statement.bindText(1, entity.city)
        statement.bindText(2, entity.postcode)
        statement.bindText(3, entity.note)
        statement.bindText(4, entity.addressLine1)
        statement.bindText(5, entity.addressLine2)
        statement.bindText(6, entity.addressLine3)
        statement.bindText(7, entity.addressLine4)
        // address_id is the only nullable column, so it is bound as NULL or as a long, while every
        // other value is bound as non-null text.
        val _tmpAddressId: Long? = entity.addressId
        if (_tmpAddressId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpAddressId)
        }
        statement.bindText(9, entity.tenant)
      }
    }
    this.__deleteAdapterOfDeliveryNotesEntity = object : EntityDeleteOrUpdateAdapter<DeliveryNotesEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `delivery_notes` WHERE `city` = ? AND `postcode` = ? AND `address_line1` = ? AND `address_line2` = ? AND `address_line3` = ? AND `address_line4` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DeliveryNotesEntity) {
        statement.bindText(1, entity.city)
        statement.bindText(2, entity.postcode)
        statement.bindText(3, entity.addressLine1)
        statement.bindText(4, entity.addressLine2)
        statement.bindText(5, entity.addressLine3)
        statement.bindText(6, entity.addressLine4)
      }
    }
  }

  /**
   * Runs on a writer connection inside a transaction (read-only false, in-transaction true) and
   * suspends until the row is written.
   */
  public override suspend fun insert(deliveryNotesEntity: DeliveryNotesEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDeliveryNotesEntity.insert(_connection, deliveryNotesEntity)
  }

  /**
   * Emits the one row whose full primary key matches the six arguments, or null if there is none,
   * and emits again each time delivery_notes changes.
   */
  public override fun observeByKey(
    city: String,
    postcode: String,
    addressLine1: String,
    addressLine2: String,
    addressLine3: String,
    addressLine4: String,
  ): Flow<DeliveryNotesEntity?> {
    val _sql: String =
        "SELECT * FROM delivery_notes WHERE city = ? AND postcode = ? AND address_line1 = ? AND address_line2 = ? AND address_line3 = ? AND address_line4 = ?"
    // Naming delivery_notes here is what ties this flow to changes in that table.
    return createFlow(__db, false, arrayOf("delivery_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes 1 to 6 must follow the order of the placeholders in the WHERE clause, city first
        // and address_line4 last.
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
        // Columns of SELECT * are looked up by name, so their position in the table does not
        // matter, and a missing column throws instead of reading the wrong one.
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "address_line1")
        val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "address_line2")
        val _columnIndexOfAddressLine3: Int = getColumnIndexOrThrow(_stmt, "address_line3")
        val _columnIndexOfAddressLine4: Int = getColumnIndexOrThrow(_stmt, "address_line4")
        val _columnIndexOfAddressId: Int = getColumnIndexOrThrow(_stmt, "address_id")
        val _columnIndexOfTenant: Int = getColumnIndexOrThrow(_stmt, "tenant")
        // A single step reads at most one row; because the WHERE clause covers the whole primary
        // key, no second row can match.
        val _result: DeliveryNotesEntity?
        if (_stmt.step()) {
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPostcode: String
          _tmpPostcode = _stmt.getText(_columnIndexOfPostcode)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpAddressLine1: String
          _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
          val _tmpAddressLine2: String
          _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
          val _tmpAddressLine3: String
          _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3)
          val _tmpAddressLine4: String
          _tmpAddressLine4 = _stmt.getText(_columnIndexOfAddressLine4)
          // Checking for NULL before getLong keeps a stored NULL as null rather than turning it
          // into a number.
          val _tmpAddressId: Long?
          if (_stmt.isNull(_columnIndexOfAddressId)) {
            _tmpAddressId = null
          } else {
            _tmpAddressId = _stmt.getLong(_columnIndexOfAddressId)
          }
          val _tmpTenant: String
          _tmpTenant = _stmt.getText(_columnIndexOfTenant)
          // Arguments are positional: city, postcode, note, the four address lines, address_id,
          // then tenant.
          _result = DeliveryNotesEntity(_tmpCity,_tmpPostcode,_tmpNote,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressLine4,_tmpAddressId,_tmpTenant)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes, in a write transaction, the row whose six key columns equal the arguments; when
   * nothing matches, no row changes.
   */
  public override suspend fun deleteByKey(
    city: String,
    postcode: String,
    addressLine1: String,
    addressLine2: String,
    addressLine3: String,
    addressLine4: String,
  ): Unit {
    val _sql: String =
        "DELETE FROM delivery_notes WHERE city = ? AND postcode = ? AND address_line1 = ? AND address_line2 = ? AND address_line3 = ? AND address_line4 = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
        // One step runs the DELETE; its boolean result is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * In SQL, address_id = NULL is never true, so a null argument always yields a null emission,
   * even when rows with a NULL address_id exist.
   */
  public override fun observeByAddressId(addressId: Long?): Flow<DeliveryNotesEntity?> {
    val _sql: String = "SELECT * FROM delivery_notes WHERE address_id = ?"
    return createFlow(__db, false, arrayOf("delivery_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (addressId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, addressId)
        }
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfPostcode: Int = getColumnIndexOrThrow(_stmt, "postcode")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfAddressLine1: Int = getColumnIndexOrThrow(_stmt, "address_line1")
        val _columnIndexOfAddressLine2: Int = getColumnIndexOrThrow(_stmt, "address_line2")
        val _columnIndexOfAddressLine3: Int = getColumnIndexOrThrow(_stmt, "address_line3")
        val _columnIndexOfAddressLine4: Int = getColumnIndexOrThrow(_stmt, "address_line4")
        val _columnIndexOfAddressId: Int = getColumnIndexOrThrow(_stmt, "address_id")
        val _columnIndexOfTenant: Int = getColumnIndexOrThrow(_stmt, "tenant")
        // address_id is not a key and has no unique index in this schema, so several rows may
        // match, and only the first row SQLite returns is read.
        val _result: DeliveryNotesEntity?
        if (_stmt.step()) {
          val _tmpCity: String
          _tmpCity = _stmt.getText(_columnIndexOfCity)
          val _tmpPostcode: String
          _tmpPostcode = _stmt.getText(_columnIndexOfPostcode)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpAddressLine1: String
          _tmpAddressLine1 = _stmt.getText(_columnIndexOfAddressLine1)
          val _tmpAddressLine2: String
          _tmpAddressLine2 = _stmt.getText(_columnIndexOfAddressLine2)
          val _tmpAddressLine3: String
          _tmpAddressLine3 = _stmt.getText(_columnIndexOfAddressLine3)
          val _tmpAddressLine4: String
          _tmpAddressLine4 = _stmt.getText(_columnIndexOfAddressLine4)
          val _tmpAddressId: Long?
          if (_stmt.isNull(_columnIndexOfAddressId)) {
            _tmpAddressId = null
          } else {
            _tmpAddressId = _stmt.getLong(_columnIndexOfAddressId)
          }
          val _tmpTenant: String
          _tmpTenant = _stmt.getText(_columnIndexOfTenant)
          _result = DeliveryNotesEntity(_tmpCity,_tmpPostcode,_tmpNote,_tmpAddressLine1,_tmpAddressLine2,_tmpAddressLine3,_tmpAddressLine4,_tmpAddressId,_tmpTenant)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The DAO needs no type converters; the database reports this empty list for the DAO class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
