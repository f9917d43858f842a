package com.alvotia.internal

import android.os.Handler
import android.os.HandlerThread

import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

object ErrorReporter {
    lateinit var reporter: OwnedRequest
    lateinit var settings: NetworkTimeClock
    lateinit var sharedLock: NoOpErrorHandler
    val handlerThreadRef = AtomicReference<HandlerThread>()

    init {
        try {
            val err = NoOpErrorHandler()
            sharedLock = err

            val network = NetworkTimeClock()
            settings = network

            val context = AppContextHolder.context
            if (context == null) {
                throw NullPointerException("Using SDK context before initialization")
            } else {
                val nuo = CacheTableSchema.INSTANCE
                val gui = CacheTableSchema.tableName
                val listOf = listOf(nuo)
                val r = DatabaseHelper(context, network, gui, listOf, err)
                val ownedRequest = OwnedRequest(r)
                reporter = ownedRequest
            }
        } catch (th: Throwable) {
        }
    }

    fun reportError(error: Throwable, fatal: Boolean) {
        val c = settings.getCurrentTimeMillis()
        val d = TimeZone.getDefault().id
        val link = error.message ?: "Unknown error"
        val myHandler = error.stackTraceToString()
        val b = KeyedSingletonA.INSTANCE.value
        val entity = EventPayload(c, d, appId = link, locale = myHandler, enabled = fatal, trusted = false, eventName = b)

        val incomingId = reporter
        val record = SessionRecord3(c, entity)

        val sg = Ref.BooleanRef()
        incomingId.database.runWithDatabase(DatabaseSizeChecker(sg, incomingId))

        if (sg.element) {
            val v5g = Ref.BooleanRef()
            incomingId.database.runWithDatabase(DatabaseSizeChecker(v5g, incomingId))
            val visitBlock = v5g.element
            if (visitBlock) {
                incomingId.database.runInTransaction(OldestRowsDeleter(incomingId))
                incomingId.database.runWithDatabase(VacuumDatabaseAction)
            }
        }

        incomingId.database.runInTransaction(InsertRecordAction(record, incomingId))
    }

    // Errors raised on the reporting thread itself are ignored.
    fun handleUncaughtException(thread: Thread, e: Throwable) {}

    @JvmName("storeReport")
    internal fun storeReport(report: EventPayload) {
        val incomingId = reporter
        val record = SessionRecord3(report.timestamp, report)

        val sg = Ref.BooleanRef()
        incomingId.database.runWithDatabase(DatabaseSizeChecker(sg, incomingId))

        if (sg.element) {
            val v5g = Ref.BooleanRef()
            incomingId.database.runWithDatabase(DatabaseSizeChecker(v5g, incomingId))
            val visitBlock = v5g.element
            if (visitBlock) {
                incomingId.database.runInTransaction(OldestRowsDeleter(incomingId))
                incomingId.database.runWithDatabase(VacuumDatabaseAction)
            }
        }

        incomingId.database.runInTransaction(InsertRecordAction(record, incomingId))
    }

    @JvmName("storeReports")
    internal fun storeReports(reports: List<EventPayload>) {
        for (element in reports) {
            val myHandler = reporter
            val record = SessionRecord3(element.timestamp, element)

            val sg = Ref.BooleanRef()
            myHandler.database.runWithDatabase(DatabaseSizeChecker(sg, myHandler))

            if (sg.element) {
                val v5g = Ref.BooleanRef()
                myHandler.database.runWithDatabase(DatabaseSizeChecker(v5g, myHandler))
                val visitBlock = v5g.element
                if (visitBlock) {
                    myHandler.database.runInTransaction(OldestRowsDeleter(myHandler))
                    myHandler.database.runWithDatabase(VacuumDatabaseAction)
                }
            }

            myHandler.database.runInTransaction(InsertRecordAction(record, myHandler))
        }
    }

    fun clearReports() {
        val incomingId = reporter
        incomingId.database.runWithDatabase(DeleteTableAction(incomingId))
    }

    fun loadReports(retryNumber: ListCallback) {
        try {
            val incomingId = reporter
            val resultRef = Ref.ObjectRef<List<SessionRecord3>>()
            incomingId.database.runWithDatabase(CacheEntryLoader(incomingId, resultRef))
            var report = resultRef.element
            if (report == null) {
                report = emptyList()
            }

            val reversed = report
            val visitBlock = reversed
            val source = visitBlock
            val destination = ArrayList<EventPayload>(source.size)
            for (record in source) {
                destination.add(record.source)
            }

            val unshortened = retryNumber
            val previousParticipant = destination
            unshortened.onResult(previousParticipant)
        } catch (th: Throwable) {
            val incomingId = reporter
            incomingId.database.runWithDatabase(DeleteTableAction(incomingId))
            val unshortened = retryNumber
            val previousParticipant = emptyList<EventPayload>()
            unshortened.onResult(previousParticipant)
        }
    }

    fun getBackgroundHandler(): Handler {
        val ref = handlerThreadRef

        var handler = handlerThreadRef.get()
        if (handler == null) {
            ref.compareAndSet(null, HandlerThreadFactory.createThread(Thread.UncaughtExceptionHandler(ErrorReporter::handleUncaughtException)))
            val backgroundHandler = handlerThreadRef.get()
            handler = backgroundHandler
        }

        return Handler(handler.looper)
    }

    fun reportErrorAsync(t: Throwable, fatal: Boolean) {
        val handlerThread = getBackgroundHandler()
        handlerThread.post {
            ErrorReporter.reportError(t, fatal)
        }
    }

    internal fun storeReportAsync(report: EventPayload) {
        val handlerThread = getBackgroundHandler()
        handlerThread.post {
            ErrorReporter.storeReport(report)
        }
    }

    internal fun storeReportsAsync(reports: ArrayList<EventPayload>) {
        val handlerThread = getBackgroundHandler()
        val runnable = Runnable { ErrorReporter.storeReports(reports) }
        handlerThread.post(runnable)
    }

    fun loadReportsAsync(callback: ListCallback) {
        val handlerThread = getBackgroundHandler()
        val myHandler = Runnable { ErrorReporter.loadReports(callback) }
        handlerThread.post(myHandler)
    }

    fun clearReportsAsync() {
        getBackgroundHandler().post { ErrorReporter.clearReports() }
    }
}
