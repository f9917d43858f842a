package com.alvotia.internal

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import java.io.File
import kotlin.jvm.internal.Ref

internal class DatabaseSizeChecker(
  private val needsCleanup: Ref.BooleanRef,
  private val config: DatabaseTable,
) : Function1<Any?, Any> {
  override fun invoke(p1: Any?): Any {
      val db: SQLiteDatabase = p1 as SQLiteDatabase
      var needsCleanup = this.needsCleanup
      val recordCount: Long = DatabaseUtils.queryNumEntries(db, config.columns.version)
      // Cleanup is needed once the table holds 500 rows or the file reaches 1 MiB.
      var exceedsLimits: Boolean
      if (recordCount < 500L) {
         if (File(db.getPath()).length() < 1048576L) {
            exceedsLimits = false
         } else {
            exceedsLimits = true
         }
      } else {
         exceedsLimits = true
      }

      needsCleanup.element = exceedsLimits
      return Unit
  }
}
