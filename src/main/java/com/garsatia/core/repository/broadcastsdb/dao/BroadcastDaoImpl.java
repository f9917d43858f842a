/*
 * Implements the broadcast contract on a Room database over the device_broadcasts table. The
 * constructor builds one insert adapter and one shared delete statement, both tied to the same
 * database. insert runs on the calling thread inside a transaction. clearAll and getAll each wrap
 * their work in a Callable handed to CoroutinesRoom, which runs it and resumes the given
 * Continuation with the result. Rows map to Broadcasts in the column order id, from, deviceId,
 * createdAt, and SQL NULL and Java null are converted in both directions.
 */
package com.garsatia.core.repository.broadcastsdb.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import com.garsatia.core.repository.broadcastsdb.entities.Broadcasts;

@SuppressWarnings("unchecked")
public final class BroadcastDaoImpl implements BroadcastDao {
    /**
     * Every statement, adapter and transaction in this class runs against this database.
     */
    private final RoomDatabase __db;

    /**
     * Holds one compiled INSERT OR REPLACE statement that is reused for each insert; a row whose
     * key already exists is replaced instead of failing with a constraint error.
     */
    private final EntityInsertionAdapter<Broadcasts> __insertionAdapterOfBroadcasts;

    /**
     * Shared DELETE statement; each acquire must be matched by a release so later callers can
     * reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public BroadcastDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBroadcasts = new EntityInsertionAdapter<Broadcasts>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `device_broadcasts` (`id`,`from`,`deviceId`,`createdAt`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Broadcasts entity) {
                // Each getter is checked before binding because bindLong and bindString need a
                // value; null is bound as SQL NULL. Slots 1 to 4 follow the column list in the
                // query.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The Integer id is widened to long for binding, so id 7 is bound as 7L.
                    statement.bindLong(1, entity.getId().intValue());
                }
                if (entity.getFrom() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFrom());
                }
                if (entity.getDeviceId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDeviceId());
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getCreatedAt());
                }
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM device_broadcasts";
            }
        };
    }

    @Override
    public void insert(final Broadcasts entity) {
        // Throws if called from inside a suspending Room transaction, because this method blocks
        // the calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBroadcasts.insert(entity);
            // If the adapter throws, this line is skipped and endTransaction in the finally block
            // rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object clearAll(final Continuation $completion) {
        // true runs the Callable inside Room's transaction context because it writes. The returned
        // Object is the suspend result, and it completes with Unit once the delete has run.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts, so the outer finally
                // returns it to the pool even when beginTransaction throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Deletes every row; the count of affected rows is discarded.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Returns the statement for reuse. This runs after endTransaction, so the
                    // statement is never released while its transaction is still open.
                    __preparedStmtOfClearAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation continuation) {
        // The query has no parameters, so it is acquired with an argument count of 0.
        final String _sql = "SELECT * FROM device_broadcasts";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passed to CoroutinesRoom so that cancelling the calling coroutine can also cancel the
        // running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: this is a read, so it is not run inside a transaction context.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Broadcasts>>() {
            @Override
            public List<Broadcasts> call() throws Exception {
                // The cursor is read directly and not copied first, and no cancellation signal is
                // given to this call.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws at this point.
                    final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    // The list is pre-sized to the row count. An empty table gives an empty list,
                    // never null.
                    final List<Broadcasts> _result = new ArrayList<Broadcasts>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Broadcasts _item;
                        final Integer _tmpBroadcastId;
                        // isNull is checked first because getInt on a NULL value returns 0, which
                        // could not be told apart from a stored id of 0.
                        if (_cursor.isNull(_cursorIndexOfBroadcastId)) {
                            _tmpBroadcastId = null;
                        } else {
                            _tmpBroadcastId = _cursor.getInt(_cursorIndexOfBroadcastId);
                        }
                        final String _tmpFrom;
                        if (_cursor.isNull(_cursorIndexOfFrom)) {
                            _tmpFrom = null;
                        } else {
                            _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                        }
                        final String _tmpDeviceId;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceId = null;
                        } else {
                            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // Each row becomes a new Broadcasts, built from the four locals in column
                        // order.
                        _item = new Broadcasts(_tmpBroadcastId, _tmpFrom, _tmpDeviceId, _tmpCreatedAt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query is returned to Room's pool on every path,
                    // including when mapping throws. The query must not be used after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * No type converters are needed, since every column maps straight to an integer, long or
     * string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
