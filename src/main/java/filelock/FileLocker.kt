package filelock

import java.util.concurrent.locks.ReentrantLock

/**
 * Object to lock a file to be safe for multiple processes, implemented with [FileLock].
 */
internal class FileLocker(filename: String, useFileLock: Boolean) {
  private val lock = createLock(filename)
  private val fileLock = if (useFileLock) createFileLock(filename) else null

  /**
   * Locks current thread and file lock, execute callback, then release all locks.
   *
   * @param onLocked execute if lock was success.
   * @param onLockError execute if exception happen while locking.
   */
  fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
    // The in-process lock is taken first, so threads sharing a filename queue here before touching
    // the file lock.
    lock.lock()
    var locked = false
    try {
      fileLock?.lock()
      // locked separates failures while locking, handed to onLockError, from failures in onLocked,
      // which are rethrown unchanged.
      locked = true
      try {
        return onLocked.invoke()
      } finally {
        fileLock?.unlock()
      }
    } catch (t: Throwable) {
      if (locked) throw t else onLockError(t)
    } finally {
      lock.unlock()
    }
  }

  companion object {
    /**
     * One ReentrantLock per filename, shared by all FileLocker instances; entries are never
     * removed.
     */
    private val locks = mutableMapOf<String, ReentrantLock>()

    private fun createFileLock(filename: String): LockFile = newFileLock(filename)

    private fun createLock(filename: String): ReentrantLock = obtainLock(filename)

    private fun newFileLock(key: String) = LockFile(key)

    private fun obtainLock(key: String): ReentrantLock =
        synchronized(this) {
          val lock = locks[key]
          if (lock == null) {
            val ownLock = ReentrantLock()
            locks[key] = ownLock
            ownLock
          } else {
            lock
          }
        }
  }
}
