package app.fensatix

import android.os.Handler
import android.os.Looper
import instrument.CrashLogger
import instrument.CrashReport
import settings.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps track of objects whose code crashed and reports those crashes.
 */
object CrashGuard {
    /**
     * Weak keys let crashed objects be garbage collected; membership uses the objects' own equals
     * and hashCode.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    /**
     * Enables FensaTix globally.
     */
    @JvmStatic
    fun enable() {
        enabled = true
    }

    /**
     * Reports a crash that was already caught and handled.
     *
     * @param throwable The caught exception
     * @param sourceObject The object that threw the error
     */
    @JvmStatic
    fun reportCrash(throwable: Throwable, sourceObject: Any) {
        // Until enable() is called, crashes are neither recorded nor logged, so isReported stays
        // false.
        if (!enabled) return
        // Recorded even when crash reporting is off in settings, so isReported still reflects the
        // crash.
        reportedObjects.add(sourceObject)
        if (SdkSettings.isCrashReportingEnabled()) {
            CrashLogger.logCrash(throwable)
            CrashReport.Builder.build(throwable, CrashReport.CrashType.FensaTix).save()
        }
        rethrowOnMainThread(throwable)
    }

    /**
     * Whether rethrow of handled exceptions is enabled.
     */
    @JvmStatic
    fun isRethrowEnabled(): Boolean {
        // Always false, so rethrowOnMainThread never posts anything.
        return false
    }

    /**
     * Returns whether this object has already been reported as crashed.
     */
    @JvmStatic
    fun isReported(sourceObject: Any): Boolean =
        reportedObjects.contains(sourceObject)

    /**
     * Rethrows the throwable on the main thread if enabled.
     */
    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable) {
        if (isRethrowEnabled()) {
            // Throwing inside a main-looper task ends the process; wrapping keeps the original as
            // cause.
            Handler(Looper.getMainLooper()).post { throw RuntimeException(throwable) }
        }
    }
}
