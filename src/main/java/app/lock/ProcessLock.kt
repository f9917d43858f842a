/*
 * Serializes work under a name. It first locks across threads in this process with a ReentrantLock
 * that every instance with the same name shares, then can also lock across processes with an
 * exclusive lock on a "<name>.lck" file in lockDir. Callers pair acquire with release on the same
 * thread.
 */
package app.lock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ProcessLock(name: String, lockDir: File?, private val processLock: Boolean) {
    private val lockFile: File?
    private val threadLock: Lock
    private var channel: FileChannel? = null

    init {
        this.lockFile = if (lockDir != null) File(lockDir, "$name.lck") else null
        this.threadLock = Companion.registry.createOrGetLock(name)
    }

    fun acquire(processLock: Boolean = this.processLock) {
        this.threadLock.lock()
        if (!processLock) return

        try {
            val file = this.lockFile ?: throw IOException("No lock directory was provided.")
            file.parentFile?.mkdirs()

            val fileOutputStream = FileOutputStream(file)

            this.channel = fileOutputStream.channel
            // FileChannel.lock blocks until no other process holds the file. An IOException here
            // or earlier drops the channel but leaves the thread lock held.
            channel!!.lock()
        } catch (e: IOException) {
            try {
                this.channel?.close()
            } catch (_: IOException) {
            }
            this.channel = null
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (_: IOException) {
        }
        // The channel is closed first to free the file lock, and only then can other threads
        // proceed.
        threadLock.unlock()
    }

    private class LockRegistry {
        fun createOrGetLock(key: String): Lock {
            synchronized(locks) {
                var lock = locks[key]
                if (lock == null) {
                    lock = ReentrantLock()
                    locks[key] = lock
                }
                return lock
            }
        }

        companion object {
            val locks = HashMap<String, Lock>()
        }
    }

    companion object {
        private val registry = LockRegistry()
    }
}
