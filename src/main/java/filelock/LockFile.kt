package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/**
 * Object to lock a file to be safe for multiple processes, implemented with [FileLock].
 */
internal class LockFile(filename: String) {
  private val lockPath = "$filename.lck"
  private var channel: FileChannel? = null

  /**
   * Find associated lock file, and then lock it.
   *
   * @throws IllegalStateException if lock file cannot be accessed
   */
  fun lock() {
    // A held channel means this instance is already locked, so a second call does nothing.
    if (channel != null) return
    try {
      File(lockPath).apply {
        parentFile?.mkdirs()
        channel = FileOutputStream(this).channel
        channel?.lock()
      }
    } catch (error: Throwable) {
      // Drops a half-opened channel so the next lock() starts over.
      channel?.close()
      channel = null
      throw IllegalStateException("Unable to lock file: '$lockPath'.", error)
    }
  }

  /**
   * Unlock the associated file lock.
   */
  fun unlock() {
    channel?.let {
      try {
        // Closing the channel also releases the lock taken on it.
        it.close()
      } finally {
        channel = null
      }
    }
  }
}
