/*
 * Keeps a CRC32 and byte size of the app's file in ServiceLocator.eventSender under CRC_CACHE_KEY,
 * and the endTime they belong to under MODIFIED_CACHE_KEY. fetchCrc passes computeCrc to
 * DelayedTaskGuard.runNow with this object as the Scheduler, and dispatches a
 * DataCollectionException itself when runNow returns false. computeCrc rewrites both keys only
 * when the stored endTime is absent or different, then answers from the stored pair.
 */
package com.alvotia.internal

import java.io.File
import java.io.FileInputStream
import java.util.zip.CRC32

/**
 * Computes the CRC32 and the size of the file at the app info's path and caches them; they are
 * recomputed only when the app info's [endTime] differs from the cached one. The cached pair is
 * reported to the callback, or a [DataCollectionException] when the work can't be started.
 */
internal class CrcCache(
    private val source: Dispatcher3,
    val provider: PackageChecker,
) : Scheduler {

    /**
     * Only start2, stop2 and submit replace this value, and getState reports it.
     */
    private var state: SdkInitializer = StartupState.INSTANCE

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun getScope(): Dispatcher3 = source

    override fun start2() {
        state = IdleState3.INSTANCE
    }

    override fun getState(): SdkInitializer = state

    override fun submit(command: Command) {
        // The state is switched before the command runs, and the command runs synchronously on the
        // calling thread.
        state = EmptyState.INSTANCE
        command.invoke()
    }

    fun fetchCrc(dispatcher: ResultDispatcher) {
        val started = DelayedTaskGuard.runNow(this) { computeCrc(this, dispatcher::dispatch) }
        // A false return means computeCrc did not run here, so the failure is dispatched directly.
        if (!started) {
            dispatcher.dispatch(Result.failure<Any?>(DataCollectionException(CRC_CACHE_KEY)))
        }
    }

    companion object {
        val CRC_CACHE_KEY = StringTable.crcCacheName.value as String
        val MODIFIED_CACHE_KEY = StringTable.modifiedCacheName.value as String

        fun computeCrc(cache: CrcCache, callback: (Result<LongPair2?>) -> Unit) {
            val packageInfo = cache.provider.getAppInfo()
            val lastModified: Long? = packageInfo?.endTime
            if (packageInfo != null) {
                val eventSender = ServiceLocator.eventSender
                val modifiedKey = MODIFIED_CACHE_KEY
                // Recomputes when nothing is stored or the stored value differs. For example, a
                // stored 100 against an endTime of 200 recomputes. A null endTime with a stored
                // value also recomputes.
                if (eventSender.getLong(modifiedKey) == null || eventSender.getLong(modifiedKey) != lastModified) {
                    val apkPath = packageInfo.permission
                    val apkFile = if (apkPath != null) {
                        runCatching { File(apkPath) }.getOrNull()
                    } else {
                        null
                    }
                    // A read error yields a null CRC, while the size below is still taken.
                    val crc: Long? = apkFile?.let { file ->
                        runCatching {
                            val crc32 = CRC32()
                            FileInputStream(file).use { stream ->
                                val buffer = ByteArray(8192)
                                // read returns -1 at the end of the stream, and zero-length reads
                                // add nothing.
                                while (true) {
                                    val read = stream.read(buffer)
                                    if (read > 0) {
                                        crc32.update(buffer, 0, read)
                                    }
                                    if (read == -1) {
                                        break
                                    }
                                }
                                crc32.value
                            }
                        }.getOrNull()
                    }
                    val size = apkFile?.length()
                    val crcPair = LongPair2(crc, size)
                    val sender = ServiceLocator.eventSender
                    sender.putJson(CRC_CACHE_KEY, crcPair, LongPairToJsonConverter)
                    // Saving endTime makes later calls with the same endTime skip the
                    // recomputation.
                    sender.putValue(MODIFIED_CACHE_KEY, lastModified)
                }
            }
            val eventSender = ServiceLocator.eventSender
            val crcKey = CRC_CACHE_KEY
            // This runs even when getAppInfo returned null, and it reports whatever pair is
            // stored.
            callback.invoke(Result.success(eventSender.getJson(LongPairJsonParser, crcKey) as LongPair2?))
        }
    }
}
