/*
 * Room data access for stored analytics event blobs, each holding an id, a JSON string and a
 * session id. Inserts and batch deletes each run in their own transaction on the shared
 * RoomDatabase, so a failure rolls back the whole call. The session query reads the cursor by
 * column name into new AnalyticsEventBlob objects. The two adapters hold the SQL and the bind
 * order for their statements.
 */
package app.analytics.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnalyticsEventBlobDaoImpl implements AnalyticsEventBlobDao {
   private final RoomDatabase database;
   private final EntityInsertionAdapter<AnalyticsEventBlob> insertionAdapter;
   private final EntityDeletionOrUpdateAdapter<AnalyticsEventBlob> deletionAdapter;

   public AnalyticsEventBlobDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      this.insertionAdapter = new EntityInsertionAdapter<AnalyticsEventBlob>(__db) {
         public String createQuery() {
            // nullif binds an id of 0 as NULL instead of 0, and OR ABORT makes a constraint
            // conflict throw, which leaves the transaction unmarked so it rolls back.
            return "INSERT OR ABORT INTO `analytics_event_blob` (`_id`,`json_string`,`sessionId`) VALUES (nullif(?, 0),?,?)";
         }

         // Bind positions follow the column list: 1 is the id, 2 is json_string and 3 is
         // sessionId.
         public void bind(SupportSQLiteStatement statement, AnalyticsEventBlob value) {
            statement.bindLong(1, value.getId());
            statement.bindString(2, value.getJsonString());
            statement.bindString(3, value.getSessionId());
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AnalyticsEventBlob>(__db) {
         public String createQuery() {
            return "DELETE FROM `analytics_event_blob` WHERE `_id` = ?";
         }

         public void bind(SupportSQLiteStatement statement, AnalyticsEventBlob value) {
            statement.bindLong(1, value.getId());
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   public void deleteEvents(List<AnalyticsEventBlob> list) {
      // Room's guard against running this blocking call inside a suspending transaction.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // Deletes each blob by id only. An id with no row deletes nothing, and an empty list
         // leaves the table unchanged.
         this.deletionAdapter.handleMultiple(list);
         this.database.setTransactionSuccessful();
      } finally {
         // Commits only if setTransactionSuccessful was reached, so if any delete throws, no row
         // of the batch is removed.
         this.database.endTransaction();
      }

   }

   public void insertEvent(AnalyticsEventBlob event) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(event);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   public List<AnalyticsEventBlob> getEventsBySession(String sessionId) {
      String _sql = "SELECT * FROM analytics_event_blob WHERE sessionId = ?";
      // Pooled query with one argument slot, which must be released after use.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindString(_argIndex, sessionId);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      List<AnalyticsEventBlob> events;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "json_string");
         int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
         // Sized from the row count, so when no rows match the method returns an empty list.
         List<AnalyticsEventBlob> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            long _tmpId = _cursor.getLong(_cursorIndexOfId);
            String _tmpJsonString = _cursor.getString(_cursorIndexOfJsonString);
            String _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _result.add(new AnalyticsEventBlob(_tmpId, _tmpJsonString, _tmpSessionId));
         }

         events = _result;
      } finally {
         // Runs even if getColumnIndexOrThrow throws on a missing column, closing the cursor and
         // returning the query to its pool.
         _cursor.close();
         _statement.release();
      }

      return events;
   }
}
