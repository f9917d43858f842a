package com.alvotia.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public final Context context;
    public final NetworkTimeClock hooks;
    public final String databaseName;
    public final List migrations;
    public final ThrowableCallback errorHandler;
    public final AtomicInteger openCount;

    public DatabaseHelper(Context context, NetworkTimeClock hooks, String databaseName, List migrations, ThrowableCallback errorHandler) {
        super(context, databaseName, null, 1);
        this.context = context;
        this.hooks = hooks;
        this.databaseName = databaseName;
        this.migrations = migrations;
        this.errorHandler = errorHandler;
        this.openCount = new AtomicInteger(0);
    }

    public final void runInTransaction(Function1 operation) {
        boolean onMainThread = Looper.getMainLooper().equals(Looper.myLooper());
        if (onMainThread) {
            return;
        }
        try {
            SQLiteDatabase database = openDatabase();
            runTransaction(database, new DatabaseInvoker(operation, database));
            openCount.decrementAndGet();
        } catch (Throwable throwable) {
            handleFailure(throwable);
        }
    }

    public final void runWithDatabase(Function1 operation) {
        boolean onMainThread = Looper.getMainLooper().equals(Looper.myLooper());
        if (onMainThread) {
            return;
        }
        try {
            operation.invoke(openDatabase());
            openCount.decrementAndGet();
        } catch (Throwable throwable) {
            handleFailure(throwable);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        runTransaction(db, new MigrationRunner(this, db));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db == null) {
            return;
        }
        runTransaction(db, new UpgradeRunner(this, db));
    }

    public final void runTransaction(SQLiteDatabase db, Function0 operation) {
        boolean onMainThread = Looper.getMainLooper().equals(Looper.myLooper());
        if (onMainThread) {
            return;
        }
        try {
            db.beginTransaction();
            operation.invoke();
            db.setTransactionSuccessful();
        } catch (Throwable failure) {
            try {
                handleFailure(failure);
            } finally {
                db.endTransaction();
            }
            return;
        }
        db.endTransaction();
    }

    public final SQLiteDatabase openDatabase() {
        this.openCount.incrementAndGet();
        int attempt = 0;
        while (true) {
            try {
                return attempt < 6 ? getWritableDatabase() : null;
            } catch (Throwable throwable) {
                if (attempt == 5) {
                    throw throwable;
                }
                SystemClock.sleep(100L);
                attempt++;
            }
        }
    }

    public final void handleFailure(Throwable throwable) {
        AtomicInteger openCount = this.openCount;
        openCount.set(0);
        try {
            close();
            String name = this.databaseName;
            this.context.deleteDatabase(name);
            ThrowableCallback errorHandler = this.errorHandler;
            errorHandler.onError(throwable);
        } catch (Throwable failure) {
            this.errorHandler.onError(failure);
        }
    }
}
