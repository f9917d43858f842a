/*
 * Gives DAO-backed data sources one way to run database work that falls back to a default value
 * instead of failing. Subclasses supply the database manager, session state, DAO and migrations,
 * then call runDbJob or runDbJobForced with a default and a job. runJob is where every job finally
 * executes: it returns the default when the database is closed or the DAO is null. On any
 * exception it turns local caching off through disableLocalCache. runManualMigrations applies each
 * migration at most once, recording success in app preferences.
 */
package app.cache.db

import android.database.sqlite.SQLiteFullException
import android.util.Log
import app.log.Logger2
import chat.manager.ChatManager
import chatcache.AppLifecyclePrefs
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.submitIfActive
import database.migration.Migration
import java.util.concurrent.RejectedExecutionException
import session.SessionState

internal abstract class BaseDataSource<Dao : app.dao.Dao>(
    private val context: SessionState,
    private val database: UserDatabase?
) {
    /**
     * This is a single-thread executor, so jobs sent with workerThread run one at a time in
     * submission order.
     */
    private val dbWorker = ExecutorFactory.newSingleThreadExecutor("bds-db")

    /**
     * A job may return null; runJob then substitutes the caller's default.
     */
    protected fun interface DbJob<Dao, R> {
        fun execute(dao: Dao): R?
    }

    abstract fun getDbManager(): UserDatabase

    abstract fun getSessionContext(): SessionState

    abstract fun getDao(): Dao?

    abstract fun getMigrations(): Set<Migration<Dao>>

    private fun <T> addDbJobInternal(defaultValue: T, workerThread: Boolean, job: DbJob<Dao, T>): T {
        Logger2.logTrace(
            "BaseDataSource::addDbJob(). useCaching: " + getSessionContext().isConnected +
                ", currentUser: " + getSessionContext().currentUser +
                ", db opened: " + getDbManager().isOpen
        )

        // Normal jobs need a connected session that is not logged out and an open database.
        // Otherwise nothing runs and the default is returned.
        if (!getSessionContext().isConnected || getSessionContext().isLoggedOut || !getDbManager().isOpen) {
            return defaultValue
        }

        // If the worker path fails in any way, including a null result from submitIfActive, the error is
        // logged and the job runs on the calling thread.
        return if (workerThread) {
            runCatching {
                // get() blocks the caller until the worker finishes. The worker path therefore
                // serializes jobs but does not make the call asynchronous.
                dbWorker.submitIfActive {
                    runJobOnWorker(job, defaultValue)
                }?.get() ?: throw RejectedExecutionException("dbWorker is not enabled!")
            }.getOrElse {
                Logger2.logException(it)
                runJob(job, defaultValue)
            }
        } else {
            runJob(job, defaultValue)
        }
    }

    private fun <T> runJobOnWorker(job: DbJob<Dao, T>, defaultValue: T): T {
        return runJob(job, defaultValue)
    }

    private fun <T> runForcedOnWorker(job: DbJob<Dao, T>, defaultValue: T): T =
        runJob(job, defaultValue)

    @Synchronized
    private fun disableLocalCache(e: Throwable, clearCachedData: Boolean) {
        Logger2.d(String.format("++ Changing to useLocalCache=false mode from exception:\n%s", Log.getStackTraceString(e)))

        // The cache clearing below runs only when compareAndSetConnected(false) returns true.
        if (getSessionContext().compareAndSetConnected(false)) {
            Logger2.logTrace("clearCachedData: $clearCachedData")

            if (clearCachedData) {
                val ex = ChatManager.clearCachedData(getSessionContext().context)

                Logger2.log("++ clearing cached data finished.")
                Logger2.logTrace("++ clearing cached data error: ${Log.getStackTraceString(ex)}")
            }
        }
    }

    private fun <T> runJob(job: DbJob<Dao, T>, defaultValue: T): T {
        try {
            Logger2.logTrace("BaseDataSource::run(). db opened: " + getDbManager().isOpen)

            if (getDbManager().isOpen) {
                // A null DAO and a null job result both yield defaultValue.
                return getDao()?.let(job::execute) ?: defaultValue
            } else {
                return defaultValue
            }
        } catch (e: SQLiteFullException) {
            disableLocalCache(e, false)

            return defaultValue
        } catch (e: Throwable) {
            disableLocalCache(e, true)

            return defaultValue
        }
    }

    private fun runMigration(migration: Migration<Dao>, dao: Dao): Boolean {
        return migration.migrate(dao)
    }

    /**
     * Always runs on the calling thread, after the session and open-database checks in
     * addDbJobInternal.
     */
    protected fun <T> runDbJob(defaultValue: T, job: DbJob<Dao, T>): T {
        return addDbJobInternal(defaultValue, workerThread = false, job)
    }

    protected fun <T> runDbJobForced(
        defaultValue: T,
        workerThread: Boolean,
        job: DbJob<Dao, T>
    ): T {
        Logger2.logTrace("BaseDataSource::addDbJobForced(). db opened: " + getDbManager().isOpen)

        // Forced jobs skip the session checks and need only an open database, so they still run
        // after logout or while not connected.
        if (!getDbManager().isOpen) {
            return defaultValue
        }

        return if (workerThread) {
            runCatching {
                dbWorker.submitIfActive {
                    runForcedOnWorker(job, defaultValue)
                }?.get() ?: throw RejectedExecutionException("dbWorker is not enabled!!")
            }.getOrElse {
                Logger2.logException(it)
                runJob(job, defaultValue)
            }
        } else {
            runJob(job, defaultValue)
        }
    }

    fun runManualMigrations() {
        Logger2.logTrace(">> ChannelDataSourceImpl::runManualMigration(" + getSessionContext().isConnected + ")")
        if (getSessionContext().isConnected) {
            getMigrations().forEach { migration ->
                if (AppLifecyclePrefs.getBoolean(migration.key) == true) {
                    return@forEach
                }

                try {
                    // The flag is written only when migrate returns true. A false result, a closed
                    // database or disconnected session, or an exception that runJob turns into the
                    // default false all leave the flag unset, so the migration is tried again on
                    // the next call.
                    if (runDbJob(false) { dao ->
                            runMigration(
                                migration,
                                dao
                            )
                        }) {
                        AppLifecyclePrefs.putBoolean(migration.key, true)
                    }
                } catch (e: Exception) {
                    Logger2.error("Failed to run manual migration: $migration", e)
                }
            }
        }
    }
}
